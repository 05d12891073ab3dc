package com.infinity999.infinity999sdk.Model;

/**
 * Stand-in for the channel SDK's account data that a register callback carries.
 */
public class BasicData {

    public final String userId;

    public BasicData(String userId) {
        this.userId = userId;
    }
}

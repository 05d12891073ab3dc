package com.infinity999.infinity999sdk;

/**
 * Stand-in for the channel SDK's constants: the login modes its login screen uses.
 */
public class Info {

    public enum LoginMode { GUEST, MEMBER }
}

package com.infinity999.infinity999sdk.Model;

/**
 * Stand-in for the channel SDK's Facebook friend: the token an invite goes to, the name and the
 * picture's address.
 */
public class FBFriendData {

    public String inviteToken;
    public String name;
    public String profileImageUrl;

    public FBFriendData(String inviteToken, String name, String profileImageUrl) {
        this.inviteToken = inviteToken;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }

    @Override
    public String toString() {
        return "FBFriendData{inviteToken=" + inviteToken + ", name=" + name + ", profileImageUrl=" + profileImageUrl + "}";
    }
}

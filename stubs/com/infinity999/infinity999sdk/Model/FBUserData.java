package com.infinity999.infinity999sdk.Model;

/**
 * Stand-in for the channel SDK's Facebook user data. The stand-in login screen has no Facebook
 * login, so it always reports null for it.
 */
public class FBUserData {

    public String facebookID;
    public String name;
    public String firstName;
    public String middleName;
    public String lastName;
    public String gender;
    public String profileImageUrl;
}

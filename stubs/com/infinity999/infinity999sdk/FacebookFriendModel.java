package com.infinity999.infinity999sdk;

import com.facebook.share.widget.GameRequestDialog;
import com.infinity999.infinity999sdk.Model.FBFriendData;

import java.util.ArrayList;

/**
 * Stand-in for the channel SDK's Facebook friend model: the listeners of FacebookFriendManager,
 * and the stand-in's two friend lists in place of Facebook's, which whoever runs the code fills.
 */
public class FacebookFriendModel {

    /** Friends who can be invited. */
    public static final ArrayList<FBFriendData> INVITABLE_FRIENDS = new ArrayList<>();
    /** Friends who have the game installed. */
    public static final ArrayList<FBFriendData> INSTALLED_FRIENDS = new ArrayList<>();

    public interface OnInfinity999GetInvitableFacebookFriendListener {
        void onRequestInvitableFriendSuccess(ArrayList<FBFriendData> friends);

        void onRequestInvitableFriendFailure(ArrayList<FBFriendData> friends, Exception e);

        void onRequestInvitableFriendCancel();
    }

    public interface OnInfinity999GetInstalledFacebookFriendListener {
        void onRequestInstalledFriendSuccess(ArrayList<FBFriendData> friends);

        void onRequestInstalledFriendFailure(ArrayList<FBFriendData> friends, Exception e);

        void onRequestInstalledFriendCancel();
    }

    public interface OnInfinity999InviteFriendListener {
        void onInviteFriendSuccess(GameRequestDialog.Result result);

        void onInviteFriendFailure(Exception e);

        void onInviteFriendCancel();
    }
}

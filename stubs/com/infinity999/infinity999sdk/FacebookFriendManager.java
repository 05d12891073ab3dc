package com.infinity999.infinity999sdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.widget.GameRequestDialog;
import com.infinity999.infinity999sdk.Model.FBFriendData;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the channel SDK's Facebook friend manager: answers with the lists in
 * FacebookFriendModel, and sends an invite through GameRequestActivity, the stand-in for Facebook's
 * request dialog, whose outcome comes back through onActivityResult.
 */
public class FacebookFriendManager {

    /** The request code under which the request screen is started. */
    public static final int REQUEST_CODE = 0x999;

    private final Activity activity;
    private FacebookFriendModel.OnInfinity999InviteFriendListener inviteListener;
    private ArrayList<String> recipients;

    public FacebookFriendManager(Activity activity) {
        this.activity = activity;
    }

    public void getInvitableFriendList(FacebookFriendModel.OnInfinity999GetInvitableFacebookFriendListener listener) {
        listener.onRequestInvitableFriendSuccess(new ArrayList<>(FacebookFriendModel.INVITABLE_FRIENDS));
    }

    public void getInstalledFriendList(FacebookFriendModel.OnInfinity999GetInstalledFacebookFriendListener listener) {
        listener.onRequestInstalledFriendSuccess(new ArrayList<>(FacebookFriendModel.INSTALLED_FRIENDS));
    }

    /** Invites every invitable friend. */
    public void inviteFriend(String title, String message,
                             FacebookFriendModel.OnInfinity999InviteFriendListener listener) {
        inviteFriend(title, message, invitableTokens(), listener);
    }

    private static ArrayList<String> invitableTokens() {
        ArrayList<String> tokens = new ArrayList<>();
        for (FBFriendData friend : FacebookFriendModel.INVITABLE_FRIENDS) {
            tokens.add(friend.inviteToken);
        }
        return tokens;
    }

    public void inviteFriend(String title, String message, ArrayList<String> inviteTokens,
                             FacebookFriendModel.OnInfinity999InviteFriendListener listener) {
        for (String token : inviteTokens) {
            if (!invitableTokens().contains(token)) {
                listener.onInviteFriendFailure(new IllegalArgumentException("not an invitable friend: " + token));
                return;
            }
        }
        inviteListener = listener;
        recipients = inviteTokens;
        Intent intent = new Intent(activity, GameRequestActivity.class)
                .putExtra(GameRequestActivity.KEY_TITLE, title)
                .putExtra(GameRequestActivity.KEY_MESSAGE, message)
                .putStringArrayListExtra(GameRequestActivity.KEY_RECIPIENTS, inviteTokens);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Answers the request that the request screen was started for; other results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || inviteListener == null) {
            return;
        }
        FacebookFriendModel.OnInfinity999InviteFriendListener listener = inviteListener;
        inviteListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onInviteFriendSuccess(new GameRequestDialog.Result(UUID.randomUUID().toString(), recipients));
        } else {
            listener.onInviteFriendCancel();
        }
    }
}

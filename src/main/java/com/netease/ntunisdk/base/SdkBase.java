/*
 * Holds the state and the callback plumbing shared by channel adapters: a string prop map, a
 * feature flag map, a login state and one listener slot per kind of result. A subclass implements
 * the abstract operations, such as init, login, checkOrder, share and the friend queries. When one
 * of them completes, the subclass calls the matching *Done or *Finished method here, which
 * forwards the result to the listener the game registered. None of these fields is synchronized.
 */
package com.netease.ntunisdk.base;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class a game talks to. A channel adapter extends it; the props, features and login state
 * live here, and each *Done/*Finished method hands a result on to the listener the game set.
 */
public abstract class SdkBase {

    /**
     * Protected so a subclass can reach it. InitLoginTest expects init to throw
     * IllegalStateException when this context is not an Activity.
     */
    protected Context myCtx;

    /**
     * Keys include APPID and the USERINFO_* role fields, plus UIN, SESSION and DEVICE_ID. A null
     * value may be stored.
     */
    private final Map<String, String> props = new HashMap<>();
    private final Map<String, Boolean> features = new HashMap<>();
    /**
     * Only 1 means logged in (see hasLogin). resetCommonProp sets it to 0.
     */
    private int loginStat;

    private OnLoginDoneListener loginListener;
    private OnLogoutDoneListener logoutListener;
    private OnOrderCheckListener orderListener;
    private OnShareListener shareListener;
    private OnFriendListener friendListener;

    public SdkBase(Context ctx) {
        myCtx = ctx;
    }

    public abstract void init(OnFinishInitListener initListener);

    public abstract void login();

    public abstract void logout();

    public abstract String getLoginSession();

    public abstract String getLoginUid();

    public abstract void checkOrder(OrderInfo order);

    public abstract void openManager();

    public abstract String getChannel();

    public abstract String getSDKVersion();

    public abstract String getUniSDKVersion();

    public abstract void upLoadUserInfo();

    public abstract void share(ShareInfo shareInfo);

    public abstract void queryFriendList();

    public abstract void queryAvailablesInvitees();

    public abstract void queryFriendListInGame();

    /**
     * Protected: the game reaches it through inviteFriends, which passes both arguments straight
     * through.
     */
    protected abstract void inviteFriendList(String message, String title);

    public abstract void applyFriend(String accountId);

    public abstract void sdkOnActivityResult(int requestCode, int resultCode, Intent data);

    public void inviteFriends(String message, String title) {
        inviteFriendList(message, title);
    }

    /** An unset prop reads as "". */
    public String getPropStr(String key) {
        // A key stored with a null value also reads as "", so callers cannot tell it apart from an
        // absent key.
        String value = props.get(key);
        return value == null ? "" : value;
    }

    public void setPropStr(String key, String value) {
        props.put(key, value);
    }

    public void setFeature(String name, boolean on) {
        features.put(name, on);
    }

    public boolean hasFeature(String name) {
        // Boolean.TRUE.equals reads an unknown name (null) as false instead of throwing on
        // unboxing.
        return Boolean.TRUE.equals(features.get(name));
    }

    public void setLoginStat(int stat) {
        loginStat = stat;
    }

    public boolean hasLogin() {
        // Only the exact value 1 counts, so setLoginStat(2) makes this false.
        return loginStat == 1;
    }

    /** Drops the logged-in user's props and marks the game logged out. */
    public void resetCommonProp() {
        // Only these two props are removed; APPID, USERINFO_* and the rest stay set for the next
        // login.
        props.remove("UIN");
        props.remove("SESSION");
        loginStat = 0;
    }

    public void setLoginListener(OnLoginDoneListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(OnLogoutDoneListener listener) {
        logoutListener = listener;
    }

    public void setOrderListener(OnOrderCheckListener listener) {
        orderListener = listener;
    }

    public void setShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setFriendListener(OnFriendListener listener) {
        friendListener = listener;
    }

    /**
     * Each forwarder drops its result when no listener is set, so a listener set later never sees
     * earlier results.
     */
    public void loginDone(int code) {
        if (loginListener != null) {
            loginListener.loginDone(code);
        }
    }

    public void logoutDone(int code) {
        if (logoutListener != null) {
            logoutListener.logoutDone(code);
        }
    }

    public void checkOrderDone(OrderInfo order) {
        if (orderListener != null) {
            orderListener.orderCheckDone(order);
        }
    }

    public void shareFinished(boolean success) {
        if (shareListener != null) {
            shareListener.onShareFinished(success);
        }
    }

    /**
     * All five friend forwarders share one OnFriendListener and pass a null list through
     * unchanged.
     */
    public void queryFriendListFinished(List<AccountInfo> friends) {
        if (friendListener != null) {
            friendListener.queryFriendListFinished(friends);
        }
    }

    public void queryAvailablesInviteesFinished(List<AccountInfo> invitees) {
        if (friendListener != null) {
            friendListener.queryAvailablesInviteesFinished(invitees);
        }
    }

    public void queryFriendListInGameFinished(List<AccountInfo> friends) {
        if (friendListener != null) {
            friendListener.queryFriendListInGameFinished(friends);
        }
    }

    public void inviteFriendListFinished(List<String> invited) {
        if (friendListener != null) {
            friendListener.inviteFriendListFinished(invited);
        }
    }

    public void applyFriendFinished(boolean success) {
        if (friendListener != null) {
            friendListener.applyFriendFinished(success);
        }
    }
}

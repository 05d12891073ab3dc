package com.netease.ntunisdk.base;

import java.util.List;

/**
 * Friend results. A null list means the query failed, was cancelled or the SDK was not init.
 */
public interface OnFriendListener {
    void queryFriendListFinished(List<AccountInfo> friends);

    void queryAvailablesInviteesFinished(List<AccountInfo> invitees);

    void queryFriendListInGameFinished(List<AccountInfo> friends);

    void inviteFriendListFinished(List<String> invited);

    void applyFriendFinished(boolean success);
}

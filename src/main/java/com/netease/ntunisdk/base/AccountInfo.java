/*
 * A mutable bean for one friend account: an id, a display name, an icon reference and an in-game
 * flag. SdkBase passes lists of these to the game's OnFriendListener.
 */
package com.netease.ntunisdk.base;

public class AccountInfo {

    private String accountId;
    private String nickname;
    private String icon;
    /**
     * FriendsTest expects this to be true only in the results of queryFriendListInGame.
     */
    private boolean inGame;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isInGame() {
        return inGame;
    }

    public void setInGame(boolean inGame) {
        this.inGame = inGame;
    }

    @Override
    public String toString() {
        return "AccountInfo{accountId=" + accountId + ", nickname=" + nickname + ", icon=" + icon
                + ", inGame=" + inGame + "}";
    }
}

/*
 * A mutable bean describing one share request; type picks which other fields matter. In the tests,
 * link goes with TYPE_LINK, image (a URL) with TYPE_IMAGE, and toUser (an account id) with
 * TYPE_INVITE. Title is set for TYPE_LINK and TYPE_IMAGE shares.
 */
package com.netease.ntunisdk.base;

/**
 * What the game wants shared. type is "TYPE_LINK", "TYPE_IMAGE" or "TYPE_INVITE".
 */
public class ShareInfo {

    private String type;
    private String title;
    private String desc;
    private String link;
    private String image;
    /**
     * FriendsTest expects a TYPE_INVITE share with a null toUser to fail.
     */
    private String toUser;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }
}

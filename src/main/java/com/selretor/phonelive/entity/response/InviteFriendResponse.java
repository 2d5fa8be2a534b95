/*
 * Four read-only strings, the user's avatar, nickname and id plus an image url, with no setters or
 * defaults.
 */
package com.selretor.phonelive.entity.response;

/**
 * The user's invite card.
 */
public class InviteFriendResponse {
    private String avatar;
    private String nickname;
    private String user_id;
    private String img_url;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getImg_url() {
        return img_url;
    }
}

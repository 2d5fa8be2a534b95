/*
 * Holds one guard's user id, avatar and nickname as strings, read through getters only.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * A guard of an anchor.
 */
public class GuardListBean {
    private String user_id;
    private String avatar;
    private String nickname;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}

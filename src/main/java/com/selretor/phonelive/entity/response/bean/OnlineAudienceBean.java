/*
 * Holds one viewer of a room by user id, avatar and level, all strings with getters only.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * A viewer in a room.
 */
public class OnlineAudienceBean {
    private String user_id;
    private String avatar;
    private String level;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }
}

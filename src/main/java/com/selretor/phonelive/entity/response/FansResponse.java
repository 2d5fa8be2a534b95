/*
 * Holds a user's profile as strings plus a boolean follow flag. The flag has the only setter, so a
 * list row can flip it after a follow changes. Level, gender, vip_status, verified and is_creation
 * are kept as raw strings. Unlike AuthorInfo, is_follow here is a boolean.
 */
package com.selretor.phonelive.entity.response;

/**
 * A fan, or a user found by search.
 */
public class FansResponse {
    private String user_id;
    private String avatar;
    private String nickname;
    private String sign;
    private String level;
    private String gender;
    private String vip_status;
    private String verified;
    private String is_creation;
    private boolean is_follow;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getLevel() {
        return level;
    }

    public String getGender() {
        return gender;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getVerified() {
        return verified;
    }

    public String getIs_creation() {
        return is_creation;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}

/*
 * Holds one blacklist entry keyed by to_uid, with display details; every field, level and flags
 * included, is a string with a getter only.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * A blacklisted user.
 */
public class BlacklistBean {
    private String to_uid;
    private String avatar;
    private String nickname;
    private String sign;
    private String gender;
    /**
     * vip_status, verified and level are strings here, unlike the int level in VideoInfo, so
     * compare them as text.
     */
    private String vip_status;
    private String verified;
    private String level;

    public String getTo_uid() {
        return to_uid;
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

    public String getGender() {
        return gender;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getVerified() {
        return verified;
    }

    public String getLevel() {
        return level;
    }
}

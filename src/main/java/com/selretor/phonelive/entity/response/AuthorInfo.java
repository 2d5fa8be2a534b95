/*
 * Carries one author's profile, relation flags, display counters and video list as read-only
 * values. The only setters are for the follow flag and the fan and follow counts, so a screen can
 * change those after a follow toggles. Most flags are strings, but is_follow is an int.
 */
package com.selretor.phonelive.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * An author's page: the profile, the counters and the videos.
 */
public class AuthorInfo {
    private String user_id;
    private String nickname;
    private String avatar;
    /**
     * Defaults to "0", so is_live is never null when it was not filled.
     */
    private String is_live = "0";
    private String level;
    private String verified;
    private int is_follow;
    private String gender;
    private String vip_status;
    private String is_creation;
    private int age;
    private String city_name;
    private String sign;
    private String is_black;
    /**
     * The _str counters are separate text and are not derived from fans_num or follow_num, so
     * setting a number leaves its text unchanged.
     */
    private String fans_num_str;
    private String follow_num_str;
    private String like_num_str;
    /**
     * fans_num has a setter but no getter, so a value written here can't be read back through this
     * class.
     */
    private int fans_num;
    private int follow_num;
    private long play_sum;
    private long share_sum;
    private long total_millet;
    /**
     * Starts empty, so getFilm_list returns an empty list rather than null unless the field is
     * replaced. The getter returns the list itself, so changes to it change this object.
     */
    private List<VideoInfo> film_list = new ArrayList<>();

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getLevel() {
        return level;
    }

    public String getVerified() {
        return verified;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getGender() {
        return gender;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getIs_creation() {
        return is_creation;
    }

    public int getAge() {
        return age;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getSign() {
        return sign;
    }

    public String getIs_black() {
        return is_black;
    }

    public String getFans_num_str() {
        return fans_num_str;
    }

    public String getFollow_num_str() {
        return follow_num_str;
    }

    public String getLike_num_str() {
        return like_num_str;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public long getPlay_sum() {
        return play_sum;
    }

    public long getShare_sum() {
        return share_sum;
    }

    public long getTotal_millet() {
        return total_millet;
    }

    public List<VideoInfo> getFilm_list() {
        return film_list;
    }
}

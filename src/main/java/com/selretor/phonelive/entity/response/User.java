/*
 * Carries one user's account, profile, settings and counters as the server sends them; apart from
 * the six region setters, no field can be changed. Most flags and counts are strings, so callers
 * compare and show them as text, while age and the three region ids are ints. The nested lists
 * link to VideoInfo for watch history and to MilletRanksBean, a short ranking of users given only
 * by avatar and id.
 */
package com.selretor.phonelive.entity.response;

import java.util.List;

/**
 * The user as the server sends it after a login and in the profile reply.
 */
public class User {
    /**
     * Session token; the class only exposes it, and keeping and sending it with later requests is
     * left to callers.
     */
    private String access_token;
    private String user_id;
    private String nickname;
    private String avatar;
    private String phone;
    private String sign;
    private String gender;
    private String birthday;
    private int age;
    private String level;
    /**
     * unregistered, is_creation, isset_pwd, verified and vip_status are flag strings whose allowed
     * values are not fixed in this class, so compare them as text rather than parse them.
     */
    private String unregistered;
    private String is_creation;
    private String isset_pwd;
    private String verified;
    private String vip_status;
    private String vip_expire;
    private String bind_qq;
    private String bind_weixin;
    private String rank_stealth;
    /**
     * The push switches through msg_push, and download_switch and autoplay_switch, have getters
     * only, so a changed setting shows up only in a new User instance.
     */
    private String comment_push;
    private String like_push;
    private String follow_push;
    private String follow_new_push;
    private String follow_live_push;
    private String recommend_push;
    private String msg_push;
    private String download_switch;
    private String autoplay_switch;
    /**
     * Region ids are ints that default to 0 and have setters but no getters; the matching names
     * have both, so only the names can be read back.
     */
    private int province_id;
    private int city_id;
    private int district_id;
    private String province_name;
    private String city_name;
    private String district_name;
    /**
     * Counts arrive preformatted as display strings and are shown as given; nothing here computes
     * them.
     */
    private String fans_num_str;
    private String follow_num_str;
    private String collection_num_str;
    private String total_millet_str;
    /**
     * millet and bean are balances kept as strings; parse them before any arithmetic.
     */
    private String millet;
    private String bean;
    /**
     * Neither list has an initializer, so either can be null when the data lacks it; check before
     * iterating.
     */
    private List<VideoInfo> watch_history;
    private List<MilletRanksBean> millet_ranks;

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getSign() {
        return sign;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public String getUnregistered() {
        return unregistered;
    }

    public String getIs_creation() {
        return is_creation;
    }

    public String getIsset_pwd() {
        return isset_pwd;
    }

    public String getVerified() {
        return verified;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getVip_expire() {
        return vip_expire;
    }

    public String getBind_qq() {
        return bind_qq;
    }

    public String getBind_weixin() {
        return bind_weixin;
    }

    public String getRank_stealth() {
        return rank_stealth;
    }

    public String getComment_push() {
        return comment_push;
    }

    public String getLike_push() {
        return like_push;
    }

    public String getFollow_push() {
        return follow_push;
    }

    public String getFollow_new_push() {
        return follow_new_push;
    }

    public String getFollow_live_push() {
        return follow_live_push;
    }

    public String getRecommend_push() {
        return recommend_push;
    }

    public String getMsg_push() {
        return msg_push;
    }

    public String getDownload_switch() {
        return download_switch;
    }

    public String getAutoplay_switch() {
        return autoplay_switch;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getFans_num_str() {
        return fans_num_str;
    }

    public String getFollow_num_str() {
        return follow_num_str;
    }

    public String getCollection_num_str() {
        return collection_num_str;
    }

    public String getTotal_millet_str() {
        return total_millet_str;
    }

    public String getMillet() {
        return millet;
    }

    public String getBean() {
        return bean;
    }

    public List<VideoInfo> getWatch_history() {
        return watch_history;
    }

    public List<MilletRanksBean> getMillet_ranks() {
        return millet_ranks;
    }

    /**
     * One entry of millet_ranks, holding just an avatar and a user id.
     */
    public static class MilletRanksBean {
        private String avatar;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}

/*
 * Holds one video with its files, pay terms, counters, author details and a nested list of
 * recommended VideoInfo items. The paid, collected, liked and followed states, four of the
 * counters and the watched time have setters, so a listed item can be updated in place.
 * Serializable also covers the recursive recommend list, since each element is itself a VideoInfo.
 */
package com.selretor.phonelive.entity.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A video as the server lists it; select, isplaying and autoPlay are the client's own state.
 */
public class VideoInfo implements Serializable {
    /**
     * id and video_id are separate fields, each with a setter; code that matches videos has to use
     * the same one consistently.
     */
    private String id;
    private String video_id;
    private String user_id;
    private String title;
    /**
     * describe and status start as empty strings, so reading them gives no null unless null is
     * assigned.
     */
    private String describe = "";
    private String cover_url;
    private String video_url;
    private String duration;
    private String status = "";
    private String status_desc;
    private String time_before;
    /**
     * type and comment_sum both start as "0", giving a default when the data omits them.
     */
    private String type = "0";
    /**
     * film_price is a string while free_duration is an int and watched_time a long; this class
     * defines no unit for the two durations.
     */
    private String film_price;
    private int free_duration;
    private long watched_time;
    /**
     * Boolean states default to false; their getters are named isIs_ because the is_ prefix is
     * part of each field name.
     */
    private boolean is_pay;
    private boolean is_self;
    private boolean is_collect;
    private boolean is_zan;
    private boolean is_follow;
    /**
     * Counters are strings; play_sum has no setter, while the other four are written back as text
     * through their setters.
     */
    private String play_sum;
    private String comment_sum = "0";
    private String zan_sum;
    private String collection_sum;
    private String share_sum;
    private String nickname;
    private String avatar;
    private String gender;
    /**
     * level and vip_status are ints here, while verified and is_creation stay strings.
     */
    private int level;
    private String verified;
    private int vip_status;
    private String is_creation;
    /**
     * Starts empty; each element is a full VideoInfo and may carry its own recommend list.
     */
    private List<VideoInfo> recommend = new ArrayList<>();
    private boolean select;
    private boolean isplaying;
    private boolean autoPlay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getTime_before() {
        return time_before;
    }

    public String getType() {
        return type;
    }

    public String getFilm_price() {
        return film_price;
    }

    public int getFree_duration() {
        return free_duration;
    }

    public long getWatched_time() {
        return watched_time;
    }

    public void setWatched_time(long watched_time) {
        this.watched_time = watched_time;
    }

    public boolean isIs_pay() {
        return is_pay;
    }

    public void setIs_pay(boolean is_pay) {
        this.is_pay = is_pay;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public boolean isIs_zan() {
        return is_zan;
    }

    public void setIs_zan(boolean is_zan) {
        this.is_zan = is_zan;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getPlay_sum() {
        return play_sum;
    }

    public String getComment_sum() {
        return comment_sum;
    }

    public void setComment_sum(String comment_sum) {
        this.comment_sum = comment_sum;
    }

    public String getZan_sum() {
        return zan_sum;
    }

    public void setZan_sum(String zan_sum) {
        this.zan_sum = zan_sum;
    }

    public String getCollection_sum() {
        return collection_sum;
    }

    public void setCollection_sum(String collection_sum) {
        this.collection_sum = collection_sum;
    }

    public String getShare_sum() {
        return share_sum;
    }

    public void setShare_sum(String share_sum) {
        this.share_sum = share_sum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getVerified() {
        return verified;
    }

    public int getVip_status() {
        return vip_status;
    }

    public String getIs_creation() {
        return is_creation;
    }

    public List<VideoInfo> getRecommend() {
        return recommend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}

/*
 * Holds one queued video upload as a plain bean. It keeps the local video and cover paths, the
 * title, description, type, channel, duration, owner and download flag. It also keeps the
 * signature and the cloud id and URLs, which are set once the upload is done. The id is a boxed
 * Long that stays null until it is assigned. mState is changed in place through setmState as the
 * entry moves along the queue.
 */
package com.selretor.videoupload.uploadmodule;

/**
 * A video in the upload queue. mState: 2 waiting, 3 uploading, 4 failed. The video_id, video_url
 * and cover_url are the cloud store's once the upload is done.
 */
public class VideoUpload {

    /**
     * Boxed so that it can be null before the row is stored; DbUtilTest reads it after save to
     * look the same row up again.
     */
    private Long id;
    private String sign;
    private String time;
    private String title;
    private String describe;
    private String video_id;
    private String video_url;
    private String cover_url;
    private String videopath;
    private String type;
    private String channel;
    private String duration;
    /**
     * Changing this with setmState alone only alters the object; DbUtilTest calls update so that a
     * later read by id sees the new state.
     */
    private int mState;
    private String coverpath;
    private String user_id;
    private String is_down;

    public VideoUpload() {
    }

    /**
     * Sets every field except id, which stays null. The parameters follow the field order, so two
     * adjacent String arguments can be swapped without a compile error.
     */
    public VideoUpload(String sign, String time, String title, String describe, String video_id, String video_url,
                       String cover_url, String videopath, String type, String channel, String duration, int mState,
                       String coverpath, String user_id, String is_down) {
        this.sign = sign;
        this.time = time;
        this.title = title;
        this.describe = describe;
        this.video_id = video_id;
        this.video_url = video_url;
        this.cover_url = cover_url;
        this.videopath = videopath;
        this.type = type;
        this.channel = channel;
        this.duration = duration;
        this.mState = mState;
        this.coverpath = coverpath;
        this.user_id = user_id;
        this.is_down = is_down;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Returns an empty string instead of null while no cover URL is set, so callers need no null
     * check; the other getters return the stored value, null included.
     */
    public String getCover_url() {
        return cover_url == null ? "" : cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }

    public String getDuration() {
        return duration;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    public String getCoverpath() {
        return coverpath;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getIs_down() {
        return is_down;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }
}

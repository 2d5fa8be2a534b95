/*
 * Seven strings with no setters: the comment id, the sender's uid, avatar and nickname, a cover
 * url, time_before and summary. time_before is plain text, so nothing here can sort it or
 * recompute it.
 */
package com.selretor.phonelive.entity.response;

/**
 * A comment someone made on one of the user's videos.
 */
public class CommentListResponse {
    private String id;
    private String send_uid;
    private String send_avatar;
    private String send_nickname;
    private String cover_url;
    private String time_before;
    private String summary;

    public String getId() {
        return id;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public String getSend_avatar() {
        return send_avatar;
    }

    public String getSend_nickname() {
        return send_nickname;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getTime_before() {
        return time_before;
    }

    public String getSummary() {
        return summary;
    }
}

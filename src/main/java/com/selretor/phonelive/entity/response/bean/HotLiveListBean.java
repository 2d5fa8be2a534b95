/*
 * Holds one live room as a list shows it: room id, host nickname and avatar, city, room model,
 * creation time, cover, title and audience, every one a string with a getter only.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * A live room in a list.
 */
public class HotLiveListBean {
    private String roomId;
    private String nickname;
    private String city;
    private String room_model;
    private String create_time;
    private String coverUrl;
    private String avatar;
    private String title;
    /**
     * audience is text, not a number; parse it before comparing rooms by size.
     */
    private String audience;

    public String getRoomId() {
        return roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getRoom_model() {
        return room_model;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getAudience() {
        return audience;
    }
}

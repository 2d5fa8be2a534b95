/*
 * Holds one creator's header fields and a list of their items. Only the follow flag can be changed
 * after filling, so a follow toggle updates the row in place. Item counts such as play_sum and
 * zan_sum, and the duration, are strings as sent, so any arithmetic needs parsing first.
 */
package com.selretor.phonelive.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A creator with their videos.
 */
public class MasterTabResponse {
    private String user_id;
    private String avatar;
    private String verified;
    private String nickname;
    private String sign;
    private boolean is_follow;
    /**
     * Starts empty, not null, and the getter returns the list itself.
     */
    private List<ItemBean> item = new ArrayList<>();

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVerified() {
        return verified;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * type is a raw string; nothing here maps it to a kind of item.
     */
    public static class ItemBean {
        private String id;
        private String title;
        private String cover_url;
        private String type;
        private String play_sum;
        private String zan_sum;
        private String duration;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getType() {
            return type;
        }

        public String getPlay_sum() {
            return play_sum;
        }

        public String getZan_sum() {
            return zan_sum;
        }

        public String getDuration() {
            return duration;
        }
    }
}

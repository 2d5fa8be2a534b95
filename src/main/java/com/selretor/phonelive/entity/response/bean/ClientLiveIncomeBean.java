/*
 * Holds the host of an ended room as a viewer sees it, plus a nested list of other rooms, each
 * reduced to a room id and a cover url.
 */
package com.selretor.phonelive.entity.response.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ended room as a viewer sees it, with rooms to watch next.
 */
public class ClientLiveIncomeBean {
    private String user_id;
    private String nickname;
    private String avatar;
    private String level;
    private String province;
    private String city;
    /**
     * is_follow is a string, and its getter isIs_follow returns that string rather than a boolean,
     * so callers compare its text.
     */
    private String is_follow;
    /**
     * No initializer, so check for null before reading item; the item list itself starts empty.
     */
    private RecommendLiveBean recommendLive;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String isIs_follow() {
        return is_follow;
    }

    public RecommendLiveBean getRecommendLive() {
        return recommendLive;
    }

    public static class RecommendLiveBean {
        private List<ItemBean> item = new ArrayList<>();

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String roomId;
            private String coverUrl;

            public String getRoomId() {
                return roomId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}

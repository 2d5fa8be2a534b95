package com.selretor.phonelive.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking list.
 */
public class BeanRankResponse {
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String user_id;
        private String nickname;
        private String avatar;
        private String level;
        private String millet;
        private String is_show;
        private int rank;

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

        public String getMillet() {
            return millet;
        }

        public String getIs_show() {
            return is_show;
        }

        public int getRank() {
            return rank;
        }
    }
}

/*
 * Wraps a chat entry in a data object holding a numeric kind, the text and the sender's details.
 * Several message classes in this package extend it and reuse exactly this shape.
 */
package com.selretor.phonelive.entity.response.socket;

/**
 * A chat line: type 1 is chat, 2 a barrage.
 */
public class ChatMsg {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * As a primitive int, type reads 0 when absent, which is neither of the two kinds named
         * above.
         */
        private int type;
        private String content;
        private UserInfoBean user_info;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        /**
         * Repeats the sender fields of BroadCast and ShowGift but is a separate class, so values
         * must be copied across rather than shared.
         */
        public static class UserInfoBean {
            private String user_id;
            private String nice_name;
            private String level;
            private String avatar;

            public String getUser_id() {
                return user_id;
            }

            public String getNice_name() {
                return nice_name;
            }

            public String getLevel() {
                return level;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}

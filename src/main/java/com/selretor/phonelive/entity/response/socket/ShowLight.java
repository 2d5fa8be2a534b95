package com.selretor.phonelive.entity.response.socket;

/**
 * A like to show as a heart.
 */
public class ShowLight {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private UserInfoBean user_info;

        public String getContent() {
            return content;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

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

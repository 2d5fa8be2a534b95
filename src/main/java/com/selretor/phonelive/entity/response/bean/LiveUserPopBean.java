/*
 * Pairs a room user's card with the permissions the current viewer has over that user, in two
 * nested types. Only the follow state and the two manager items have setters, so those can be
 * changed in place without a new reply.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * The user card of a room: the user and what the viewer may do.
 */
public class LiveUserPopBean {
    /**
     * Neither part has an initializer, so either can be null if the reply omits it.
     */
    private UserBean user;
    private PermissionsBean permissions;

    public UserBean getUser() {
        return user;
    }

    public PermissionsBean getPermissions() {
        return permissions;
    }

    public static class UserBean {
        private String user_id;
        private String avatar;
        private String nickname;
        private String level;
        private String gender;
        private String address;
        private String sign;
        /**
         * Counts come as strings and are shown as given.
         */
        private String fansCount;
        private String followCount;
        private String sendCount;
        /**
         * is_follow is an int defaulting to 0; its setter lets the card show a follow change.
         */
        private int is_follow;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel() {
            return level;
        }

        public String getGender() {
            return gender;
        }

        public String getAddress() {
            return address;
        }

        public String getSign() {
            return sign;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getFollowCount() {
            return followCount;
        }

        public String getSendCount() {
            return sendCount;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    public static class PermissionsBean {
        /**
         * Int switches for the manage and report actions; this class defines no meaning for their
         * values.
         */
        private int room_manage_on;
        private int room_report_on;
        /**
         * No initializer, so null-check it before reading its four items.
         */
        private RoomManageItemBean room_manage_item;

        public int getRoom_manage_on() {
            return room_manage_on;
        }

        public int getRoom_report_on() {
            return room_report_on;
        }

        public RoomManageItemBean getRoom_manage_item() {
            return room_manage_item;
        }

        public static class RoomManageItemBean {
            /**
             * setting_manage and cancel_manage have setters while shutup and kicking do not, so
             * only the two manager items can be changed locally.
             */
            private int setting_manage;
            private int cancel_manage;
            private int shutup;
            private int kicking;

            public int getSetting_manage() {
                return setting_manage;
            }

            public void setSetting_manage(int setting_manage) {
                this.setting_manage = setting_manage;
            }

            public int getCancel_manage() {
                return cancel_manage;
            }

            public void setCancel_manage(int cancel_manage) {
                this.cancel_manage = cancel_manage;
            }

            public int getShutup() {
                return shutup;
            }

            public int getKicking() {
                return kicking;
            }
        }
    }
}

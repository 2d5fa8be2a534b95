/*
 * Describes one gift display. data joins the sender's details, the gift's id, name, icon and kind,
 * and an anchor income figure. Every value is a String read through a getter, with nothing derived
 * or checked.
 */
package com.selretor.phonelive.entity.response.socket;

/**
 * A gift to show.
 */
public class ShowGift {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfoBean user_info;
        private GiftInfoBean gift_info;
        /**
         * anchor_income is text; parse it before using it as a number, and expect null when it is
         * absent.
         */
        private String anchor_income;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public GiftInfoBean getGift_info() {
            return gift_info;
        }

        public String getAnchor_income() {
            return anchor_income;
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

        public static class GiftInfoBean {
            /**
             * The gift id is a String here, while SendGiftBean keeps giftid as an int. Moving "12"
             * across therefore needs Integer.parseInt, giving 12, and that call throws on null or
             * non-numeric text.
             */
            private String id;
            private String name;
            private String icon;
            private String type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getType() {
                return type;
            }
        }
    }
}

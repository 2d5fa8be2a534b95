/*
 * Gathers the VIP centre reply into the user's VIP state, a list of plans and a list of menu
 * entries, all read through getters only.
 */
package com.selretor.phonelive.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP centre: the user's VIP state, the VIP plans and the menu.
 */
public class VipCenterResponse {
    /**
     * user has no initializer and can be null, while vips and menus start empty, so iterating them
     * works unless null is assigned.
     */
    private UserBean user;
    private List<VipsBean> vips = new ArrayList<>();
    private List<MenusBean> menus = new ArrayList<>();

    public UserBean getUser() {
        return user;
    }

    public List<VipsBean> getVips() {
        return vips;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    /**
     * vip_expire_str is a ready-made display string, and vip_status is text to compare, not a
     * number.
     */
    public static class UserBean {
        private String avatar;
        private String nickname;
        private String vip_status;
        private String vip_expire_str;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVip_status() {
            return vip_status;
        }

        public String getVip_expire_str() {
            return vip_expire_str;
        }
    }

    /**
     * price stays a string; parse it before computing with it.
     */
    public static class VipsBean {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class MenusBean {
        private String icon;
        private String name;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

/*
 * Pairs a nested user, with avatar, nickname and sign, with the invite's create_time. The nested
 * UserBean is its own static class, separate from the UserBean in AllSearchResponse.
 */
package com.selretor.phonelive.entity.response;

/**
 * An invited friend.
 */
public class InviteFriendListResponse {
    private UserBean user;
    private String create_time;

    public UserBean getUser() {
        return user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public static class UserBean {
        private String avatar;
        private String nickname;
        private String sign;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }
    }
}

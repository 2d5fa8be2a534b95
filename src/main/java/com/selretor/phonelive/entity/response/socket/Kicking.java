/*
 * Carries only the kicked user's id, as a String inside data, so compare it as text with other
 * ids.
 */
package com.selretor.phonelive.entity.response.socket;

/**
 * A user was kicked.
 */
public class Kicking {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}

/*
 * Carries only a message string inside data; getData returns null if no data was set.
 */
package com.selretor.phonelive.entity.response.socket;

/**
 * The room was closed.
 */
public class CloseRoom {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}

package com.selretor.phonelive.entity.response.socket;

/**
 * The room was closed by the platform.
 */
public class SuperClose {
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

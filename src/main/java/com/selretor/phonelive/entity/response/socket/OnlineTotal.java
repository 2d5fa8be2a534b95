package com.selretor.phonelive.entity.response.socket;

/**
 * The audience count; need_pull 1 asks for the list again.
 */
public class OnlineTotal {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total;
        private int need_pull;

        public String getTotal() {
            return total;
        }

        public int getNeed_pull() {
            return need_pull;
        }
    }
}

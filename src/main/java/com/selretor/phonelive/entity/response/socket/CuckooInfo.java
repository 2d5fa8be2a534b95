package com.selretor.phonelive.entity.response.socket;

/**
 * The sender's bean balance after a paid action.
 */
public class CuckooInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cuckoo;

        public String getCuckoo() {
            return cuckoo;
        }
    }
}

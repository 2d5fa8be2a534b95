/*
 * Holds a code, a message and a data block made of a type, a type value and a content string, all
 * kept as text.
 */
package com.selretor.phonelive.entity.response.socket;

/**
 * The room's mode changed.
 */
public class SwitchMode {
    private String code;
    private String msg;
    private DataBean data;

    /**
     * Prints only data and leaves out code and msg; with no data the result reads
     * SwitchMode{data=null}.
     */
    @Override
    public String toString() {
        return "SwitchMode{" + "data=" + data + "}";
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String type_val;
        private String content;

        /**
         * Prints all three fields, so logging the outer object shows the nested values on one
         * line.
         */
        @Override
        public String toString() {
            return "DataBean{" + "type=" + type + ", type_val=" + type_val + ", content=" + content + "}";
        }

        public String getType() {
            return type;
        }

        public String getType_val() {
            return type_val;
        }

        public String getContent() {
            return content;
        }
    }
}

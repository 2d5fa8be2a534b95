package com.selretor.phonelive.entity.response.socket;

/**
 * A notice to the sender: code 1005 means too few beans.
 */
public class TipMsg {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.selretor.phonelive.entity.response.bean;

/**
 * The server's answer to a started stream.
 */
public class AckLive {
    private String msg;

    public String getMsg() {
        return msg;
    }
}

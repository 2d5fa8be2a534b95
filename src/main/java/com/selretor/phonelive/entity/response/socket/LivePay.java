package com.selretor.phonelive.entity.response.socket;

/**
 * The answer to a paid-room minute.
 */
public class LivePay {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

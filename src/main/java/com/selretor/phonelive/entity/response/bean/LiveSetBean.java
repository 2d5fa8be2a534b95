package com.selretor.phonelive.entity.response.bean;

/**
 * The state of a room switch.
 */
public class LiveSetBean {
    private int status;

    public int getStatus() {
        return status;
    }
}

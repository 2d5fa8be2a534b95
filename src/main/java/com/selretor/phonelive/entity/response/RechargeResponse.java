/*
 * Holds one recharge record's title, creation time and description as strings; the class has only
 * getters, so its values are read-only.
 */
package com.selretor.phonelive.entity.response;

/**
 * A recharge record.
 */
public class RechargeResponse {
    private String title;
    private String create_time;
    private String descr;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescr() {
        return descr;
    }
}

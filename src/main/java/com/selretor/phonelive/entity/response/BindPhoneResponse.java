package com.selretor.phonelive.entity.response;

/**
 * An SMS code sent: limit is the wait in seconds before another.
 */
public class BindPhoneResponse {
    private int limit;

    public int getLimit() {
        return limit;
    }
}

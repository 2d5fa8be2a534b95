package com.selretor.phonelive.entity.response;

/**
 * A like toggled: status 0 is unliked, total the new count.
 */
public class GoodLikeResponse {
    private int status;
    private String total;

    public int getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }
}

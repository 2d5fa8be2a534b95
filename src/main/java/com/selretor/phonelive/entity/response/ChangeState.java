package com.selretor.phonelive.entity.response;

/**
 * The state of a switch after a toggle: status 1 is on.
 */
public class ChangeState {
    private int status;
    private String total;

    public int getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }
}

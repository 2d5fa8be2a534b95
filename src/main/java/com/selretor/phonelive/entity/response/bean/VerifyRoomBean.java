package com.selretor.phonelive.entity.response.bean;

/**
 * How a room may be entered: type 1 password, 2 paid, 3 confirm, 4 and 5 refused; mode 2 is a film room.
 */
public class VerifyRoomBean {
    private String type;
    private String mode;
    private String tips;

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getTips() {
        return tips;
    }
}

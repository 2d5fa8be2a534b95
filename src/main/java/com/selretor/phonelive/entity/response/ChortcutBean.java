/*
 * Read-only pair of strings set once in the constructor; with no setters, a new value needs a new
 * instance.
 */
package com.selretor.phonelive.entity.response;

public class ChortcutBean {
    private String payMode;
    private String recharge;

    public ChortcutBean(String payMode, String recharge) {
        this.payMode = payMode;
        this.recharge = recharge;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getRecharge() {
        return recharge;
    }
}

/*
 * Holds the bound withdrawal account: an int id plus the account, holder name and phone as
 * strings, all read-only.
 */
package com.selretor.phonelive.entity.response;

/**
 * The bound withdrawal account.
 */
public class WitchdrawCashResponse {
    private int id;
    private String account;
    private String name;
    private String phone;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}

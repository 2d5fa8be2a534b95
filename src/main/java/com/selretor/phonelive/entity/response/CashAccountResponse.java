/*
 * Pairs a String id with an int millet value that is 0 until set; its declaration comes after the
 * accessors.
 */
package com.selretor.phonelive.entity.response;

public class CashAccountResponse {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMillet() {
        return millet;
    }

    public void setMillet(int millet) {
        this.millet = millet;
    }

    private int millet;

}

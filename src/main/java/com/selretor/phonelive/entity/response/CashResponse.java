/*
 * Holds only the withdrawal's id, which is null if unfilled.
 */
package com.selretor.phonelive.entity.response;

/**
 * A withdrawal placed.
 */
public class CashResponse {
    private String id;

    public String getId() {
        return id;
    }
}

/*
 * Holds one report reason's id and text as strings; nothing in the class can set them.
 */
package com.selretor.phonelive.entity.response;

/**
 * A report reason.
 */
public class ReportList {
    private String id;
    private String describe;

    public String getId() {
        return id;
    }

    public String getDescribe() {
        return describe;
    }
}

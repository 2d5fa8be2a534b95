/*
 * Holds one interest tag with a selected flag that the client toggles through its setter.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * An interest tag; selected 1 is chosen.
 */
public class InterestindexBean {
    private String id;
    private String name;
    /**
     * Starts as "0", so a tag without selection data reads as not chosen.
     */
    private String selected = "0";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}

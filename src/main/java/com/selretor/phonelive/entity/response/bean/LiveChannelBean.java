/*
 * Holds one live channel's id, name, icon and description as strings, read through getters only.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * A live channel.
 */
public class LiveChannelBean {
    private String id;
    private String name;
    private String icon;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}

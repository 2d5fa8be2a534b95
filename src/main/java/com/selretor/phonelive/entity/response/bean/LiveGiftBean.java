package com.selretor.phonelive.entity.response.bean;

/**
 * A gift that can be sent in a room; type 1 can be sent in a combo.
 */
public class LiveGiftBean {
    private String id;
    private String type;
    private String name;
    private String icon;
    private String price;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }
}

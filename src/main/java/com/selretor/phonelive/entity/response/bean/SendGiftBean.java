/*
 * Holds one gift-display record as plain mutable fields. Each field is read and written only
 * through its own getter and setter, with no checks and no derived values.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * A gift on its way to the screen.
 */
public class SendGiftBean {
    private String avatar;
    /**
     * giftid, user_id and giftcount are primitive ints. An instance that was never filled in
     * reports 0 for them rather than null, while the String fields start as null.
     */
    private int giftid;
    private String gifticon;
    private String nicename;
    private String giftname;
    private int user_id;
    private int giftcount;
    private String type;
    /**
     * No unit is fixed for sendTime here; it stays 0 until setSendTime is called.
     */
    private long sendTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public String getGifticon() {
        return gifticon;
    }

    public void setGifticon(String gifticon) {
        this.gifticon = gifticon;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}

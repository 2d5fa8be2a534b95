/*
 * Holds the anchor's summary of a finished broadcast: identity, duration, profit, likes and total
 * audience, every value a string with a getter only.
 */
package com.selretor.phonelive.entity.response.bean;

/**
 * The anchor's result of a broadcast.
 */
public class LiveIncomeBean {
    private String avatar;
    private String nickname;
    /**
     * duration and profit are text as given; nothing here converts or totals them.
     */
    private String duration;
    private String profit;
    private String uid;
    private String live_like;
    private String total_audience;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDuration() {
        return duration;
    }

    public String getProfit() {
        return profit;
    }

    public String getUid() {
        return uid;
    }

    public String getLive_like() {
        return live_like;
    }

    public String getTotal_audience() {
        return total_audience;
    }
}

package com.selretor.phonelive.entity.response.bean;

/**
 * The nickname rule and the share count.
 */
public class NextRenickTimeBean {
    private String tip;
    private String share_sum;

    public String getTip() {
        return tip;
    }

    public String getShare_sum() {
        return share_sum;
    }
}

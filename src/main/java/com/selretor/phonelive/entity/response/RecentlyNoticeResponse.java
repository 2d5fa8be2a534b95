package com.selretor.phonelive.entity.response;

/**
 * A notice of the live lobby's ticker.
 */
public class RecentlyNoticeResponse {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

package com.selretor.phonelive.entity.response;

/**
 * What a share shows and the key its result is reported under.
 */
public class ShareResponse {
    private String title;
    private String descr;
    private String url;
    private String thumb;
    private String share_key;

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getShare_key() {
        return share_key;
    }
}

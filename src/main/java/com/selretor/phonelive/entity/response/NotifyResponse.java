package com.selretor.phonelive.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A system notice from the server (time_before, summary, url), or a row of the notice list made
 * from one: item type 1 shows the time, 2 the text with its link.
 */
public class NotifyResponse implements MultiItemEntity {

    private int itemType;
    private String content;
    private String time_before;
    private String summary;
    private String url;

    public NotifyResponse(int itemType, String content, String url) {
        this.itemType = itemType;
        this.content = content;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public String getTime_before() {
        return time_before;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}

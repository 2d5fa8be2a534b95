/*
 * Entry for a multi-type list: each instance is either a title row or a row holding a list of
 * VideoInfo, told apart by getItemType.
 */
package com.selretor.phonelive.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WatchHistoryResponse implements MultiItemEntity {
    public static final int TITLE = 1;
    public static final int ITEM = 2;
    private String title;
    private List<VideoInfo> item;
    /**
     * Only the three-argument constructor sets this, so pass TITLE or ITEM there; the no-argument
     * constructor leaves it 0 and there is no setter.
     */
    private int itemType;

    public WatchHistoryResponse() {
    }

    public WatchHistoryResponse(int itemType, String title, List<VideoInfo> item) {
        this.itemType = itemType;
        this.title = title;
        this.item = item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoInfo> getItem() {
        return item;
    }

    public void setItem(List<VideoInfo> item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

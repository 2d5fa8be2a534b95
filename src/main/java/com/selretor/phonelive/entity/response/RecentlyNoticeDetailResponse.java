package com.selretor.phonelive.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The notices of one day as the server sends them, or a row of the notice list made from them:
 * item type 1 is the date header, 2 one notice.
 */
public class RecentlyNoticeDetailResponse implements MultiItemEntity {

    private int itemType;
    private String date;
    private List<ItemBean> item;

    public RecentlyNoticeDetailResponse(int itemType, String date, List<ItemBean> item) {
        this.itemType = itemType;
        this.date = date;
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getDate() {
        return date;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {
        private String summary;
        private String create_time;
        private String cover;
        private String cover_ratio;
        private String url;

        public String getSummary() {
            return summary;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCover() {
            return cover;
        }

        public String getCover_ratio() {
            return cover_ratio;
        }

        public String getUrl() {
            return url;
        }
    }
}

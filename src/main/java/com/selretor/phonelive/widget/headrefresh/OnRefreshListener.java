/*
 * No-argument callbacks for refresh, load more and onLoadBottom.
 */
package com.selretor.phonelive.widget.headrefresh;

public interface OnRefreshListener {
    /**
     * 刷新回调
     */
    void onRefresh();

    void onLoadMore();

    void onLoadBottom();
}

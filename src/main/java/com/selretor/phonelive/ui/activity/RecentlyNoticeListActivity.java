/*
 * Shows the recent-notice list page by page, fetching each page from api.noticeList with page
 * number p and the common request parameters. Pull to refresh sets p to 1 and load more raises it
 * by one before calling getData, so p names the page being fetched. Each reply is flattened into
 * header rows that carry a date and item rows that carry one notice each. On page 1 these rows
 * replace the adapter's data, and on later pages they are appended.
 */
package com.selretor.phonelive.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.RecentlyNoticeDetailResponse;
import com.selretor.phonelive.ui.adapter.RecentlyDetailAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyNoticeListActivity extends BaseListActivity<RecentlyNoticeDetailResponse> {


    /**
     * Created with no data in getListAdapter and kept so that getData can replace or append rows.
     */
    private RecentlyDetailAdapter recentlyDetailAdapter;
    /**
     * Page number starting at 1; the refresh and load-more callbacks set it, and getData reads it
     * to build the request and to choose between replace and append.
     */
    private int p = 1;

    @Override
    protected BaseQuickAdapter<RecentlyNoticeDetailResponse, BaseViewHolder> getListAdapter() {
        recentlyDetailAdapter = new RecentlyDetailAdapter(null);
        return recentlyDetailAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getResources().getString(com.selretor.phonelive.R.string.recently_notice));
    }

    @Override
    protected void initData() {
        super.initData();
        if (mRefreshLayout != null) {
            // Auto refresh is switched on after super.initData, and skipped when the layout has no
            // refresh view.
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> map = new HashMap<>();
        // The page goes under the key "p", and the common parameters from ApiFactory are added to
        // the same map.
        map.put("p", p);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        api.noticeList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(
                        response -> {
                            // Both indicators are stopped on every reply because the same getData
                            // serves both refresh and load more.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            String json = GsonUtils.getInsatance().beanToJson(response);
                            // Success is judged on the response serialized back to JSON, and a
                            // reply that fails this check changes no rows.
                            if (GsonUtils.getInsatance().checkIsObjSuccess(json)) {
                                List<RecentlyNoticeDetailResponse> beans = response.getData();
                                List<RecentlyNoticeDetailResponse> paras = new ArrayList<>();
                                if (beans != null && beans.size() > 0) {
                                    // flatten into a date header row followed by one row per item
                                    for (RecentlyNoticeDetailResponse recentlyNoticeDetailResponse : beans) {
                                        // Header row: type 1, with the group's date and no items.
                                        paras.add(new RecentlyNoticeDetailResponse(1, recentlyNoticeDetailResponse.getDate(), null));
                                        List<RecentlyNoticeDetailResponse.ItemBean> item = recentlyNoticeDetailResponse.getItem();
                                        for (int i = 0; i < item.size(); i++) {
                                            RecentlyNoticeDetailResponse.ItemBean itemBean = item.get(i);
                                            List<RecentlyNoticeDetailResponse.ItemBean> items = new ArrayList<>();
                                            items.add(itemBean);
                                            // Each notice gets its own type-2 row that wraps a
                                            // one-element list and has an empty date. Two dates
                                            // with 3 notices and 1 notice give six rows: header,
                                            // three items, header, one item.
                                            paras.add(new RecentlyNoticeDetailResponse(2, "", items));
                                        }
                                    }
                                    if (p == 1) {
                                        // Page 1 replaces everything so that a refresh keeps no
                                        // stale rows; later pages are appended.
                                        recentlyDetailAdapter.setNewData(paras);
                                    } else {
                                        recentlyDetailAdapter.addData(paras);
                                    }
                                } else {
                                    // An empty page ends load-more. An empty page 1 clears the
                                    // list. The empty view appears only when no rows are left.
                                    if (p == 1) {
                                        recentlyDetailAdapter.setNewData(new ArrayList<>());
                                    }
                                    recentlyDetailAdapter.loadMoreEnd();
                                    if (recentlyDetailAdapter.getItemCount() == 0) {
                                        addEmptyView();
                                    }
                                }
                            }
                        }, throwable -> {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            throwable.printStackTrace();
                            // On failure the loaded rows are kept, a failed later page is
                            // requested again on the next load more, and a toast is shown.
                            if (p > 1) {
                                p -= 1;
                            }
                            Toasty.info(mthis, "数据获取失败").show();
                        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, which also makes the reply replace
                // the list.
                p = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                p += 1;
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

}

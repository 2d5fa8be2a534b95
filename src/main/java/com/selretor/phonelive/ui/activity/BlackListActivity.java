/*
 * Shows the user's blacklist as a paged list and lets each entry be removed. The base list class
 * drives paging through getData, which sends the current offset with the common parameters. A
 * reply at offset 0 replaces the adapter's items, while a reply at a higher offset is appended; an
 * empty page ends loading and, on the first page, shows the empty view. Removal comes from the
 * adapter's callback into onRemoveBlackList, which sends the entry's to_uid and drops the row only
 * once the server reports success.
 */
package com.selretor.phonelive.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.bean.BlacklistBean;
import com.selretor.phonelive.ui.adapter.BlackListAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class BlackListActivity extends BaseListActivity<BlacklistBean> implements BlackListAdapter.onRemoveBlackItem {

    private BlackListAdapter adapter;
    /**
     * Holds only the most recent page returned by the server, not the whole list shown.
     */
    private List<BlacklistBean> data;

    @Override
    protected BaseQuickAdapter<BlacklistBean, BaseViewHolder> getListAdapter() {
        adapter = new BlackListAdapter();
        // Routes the adapter's per-row remove action back into this activity.
        adapter.setOnRemoveBlackItem(this::onRemoveBlackList);
        return adapter;
    }


    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.blanklist));
    }

    @Override
    protected void initData() {
        super.initData();
        // Auto-refresh is only turned on when the base class provides a refresh layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> map = new HashMap<>();
        // Offset 0 asks for the first page; a higher offset asks for the next page to append.
        map.put("offset", offset);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getBlacklist(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    // Both stop calls run because either a pull-to-refresh or a load-more may have
                    // started this request.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    String toJson = GsonUtils.getInsatance().beanToJson(o);
                    // Success is judged on the reply turned back into JSON, not on a field read
                    // directly.
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        data = o.getData();
                        if (data.size() > 0) {
                            // Example: a page at offset 20 is appended and load-more is marked
                            // complete; a page at offset 0 replaces whatever was shown.
                            if (offset > 0) {
                                adapter.addData(data);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(data);
                            }
                        } else {
                            // An empty page stops further load-more; only on the first page does
                            // it also show the empty view.
                            adapter.loadMoreEnd();
                            if (offset == 0) {
                                addEmptyView();
                            }
                        }
                    }

                }, error -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    Toasty.info(this, "获取数据失败").show();
                });
        addSubscription(subscription);
    }

    @Override
    public void onRemoveBlackList(int pos) {
        Map<String, Object> map  = new HashMap<>();
        // The item is captured now so the row can be found again after the reply, even if
        // positions have shifted.
        BlacklistBean item = adapter.getData().get(pos);
        map.put("user_id", item.getTo_uid());
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = ApiFactory.getApi(mthis).getApiServiceV2().getDeleteBlacklist(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(o -> {
            String toJson = GsonUtils.getInsatance().beanToJson(o);
            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
            if (strJson) {
                // The lookup is by item rather than by pos, because the list may change while the
                // request is running; a missing item (-1) removes nothing.
                int index = adapter.getData().indexOf(item);
                if (index >= 0) {
                    adapter.remove(index);
                }
                adapter.notifyDataSetChanged();
                // When the last row is removed, the empty view is shown instead of a blank list.
                if (adapter.getItemCount() == 0) {
                   addEmptyView();
                }
            }
            // The server's message is shown for both successful and unsuccessful replies.
            Toasty.info(mthis, o.getMsg()).show();
        }, error->{
            Toasty.info(mthis, "操作失败").show();
        });
        addSubscription(subscription);
    }
}

/*
 * Lists the current user's manager entries and lets each one be removed. getListAdapter connects
 * the adapter's cancel callback to onCancelManager, and initData starts an automatic refresh.
 * getData loads the list from manageList and stops both refresh and load-more whether the call
 * succeeds or fails. onCancelManager sends manageSwitch for the row's user, with the current user
 * as anchor_id, and drops the row on success.
 */
package com.selretor.phonelive.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.bean.ManageListBean;
import com.selretor.phonelive.ui.adapter.ManageListAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ManageListActivity extends BaseListActivity<ManageListBean> implements ManageListAdapter.onCancelManagerItem {
    private ManageListAdapter listAdapter;
    /**
     * List from the last successful manageList call. onCancelManager reads the user id from it by
     * adapter position.
     */
    private List<ManageListBean> oData;


    @Override
    protected BaseQuickAdapter<ManageListBean, BaseViewHolder> getListAdapter() {
        listAdapter = new ManageListAdapter();
        // Each cancel tap on a row is routed to onCancelManager with that row's position.
        listAdapter.setOnCancelManagerItem(this::onCancelManager);
        return listAdapter;
    }

    @Override
    protected void initView() {
        super.initView();

        setUpBackToolbar(getString(R.string.manage_list));
    }

    @Override
    protected void initData() {
        super.initData();

        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }

    }

    @Override
    protected void getData() {
        super.getData();

        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        // Sends only the common parameters, with no page field, so each refresh replaces the whole
        // list.
        Subscription subscription = api.manageList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    oData = o.getData();

                    // An empty list ends load-more and shows the empty view instead of replacing
                    // the adapter data.
                    if (oData.size() > 0) {
                        listAdapter.setNewData(oData);
                    } else {
                        listAdapter.loadMoreEnd();
                        addEmptyView();
                    }
                }, error -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    Toasty.info(this, "获取数据失败!").show();
                });
        addSubscription(subscription);
    }


    @Override
    public void onCancelManager(int pos) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        // The row's user is the one affected; the logged-in user is sent as anchor_id.
        map.put("user_id", oData.get(pos).getUser_id());
        map.put("anchor_id", MyApplication.getInstance().getUserId_2());
        Subscription subscription = api.manageSwitch(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {

                    String toJson = GsonUtils.getInsatance().beanToJson(o);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        // The row is removed only when checkIsObjSuccess accepts the re-serialized
                        // response. Once the last row is gone, the empty view is shown.
                        listAdapter.remove(pos);
                        listAdapter.notifyDataSetChanged();

                        if (listAdapter.getItemCount() == 0) {
                            addEmptyView();
                        }
                    }

                    // The server's message is shown whether or not the removal succeeded.
                    Toasty.info(mthis, o.getMsg()).show();
                }, error -> {
                    Toasty.info(mthis, "操作失败!").show();
                });

        addSubscription(subscription);
    }
}

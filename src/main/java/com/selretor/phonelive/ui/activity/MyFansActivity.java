/*
 * Shows a paged list of a user's fans using the BaseListActivity flow. The user id comes from the
 * launch intent in parseInt. Each getData call requests the current page of the fans list with the
 * common API parameters. Results replace the adapter data on page one and are appended on later
 * pages. An empty page ends load-more and, on page one, adds the empty view.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.FansResponse;
import com.selretor.phonelive.ui.adapter.MyFansAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MyFansActivity extends BaseListActivity<FansResponse> {

    private MyFansAdapter myFansAdapter;
    /**
     * Whose fans are listed; it is read from the user_id intent extra and sent with every request.
     */
    private String user_id;

    @Override
    protected void parseInt(Bundle savedInstanceState) {
        super.parseInt(savedInstanceState);
        user_id = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void initData() {
        super.initData();
        if (null != mRefreshLayout) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected BaseQuickAdapter<FansResponse, BaseViewHolder> getListAdapter() {
        myFansAdapter = new MyFansAdapter();
        return myFansAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("粉丝");
    }

    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(this));
        params.put("user_id", user_id);
        params.put("p", page);
        // The request runs on the IO schedulers from SchedulersCompat, and its subscription is
        // registered through addSubscription.
        Subscription subscription = api.fansList(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Both the refresh and the load-more indicators are stopped, whichever kind of
                    // load this was.
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    // Success is judged by serializing the response back to JSON and checking it
                    // with checkIsObjSuccess; a failed check leaves the list unchanged.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        List<FansResponse> oData = response.getData();
                        if (oData.size() > 0) {
                            // Page 1 replaces the data and later pages append; for example, page 2
                            // adds its rows below those of page 1.
                            if (page > 1) {
                                myFansAdapter.addData(oData);
                                myFansAdapter.loadMoreComplete();
                            } else {
                                myFansAdapter.setNewData(oData);
                            }
                        } else {
                            // An empty page means there is no more data; on the first page it also
                            // means there are no fans, so the empty view is added.
                            myFansAdapter.loadMoreEnd();
                            if (page == 1) {
                                addEmptyView();
                            }
                        }
                    }
                }, throwable -> {
                    // An error only stops the indicators and logs the failure; the list keeps its
                    // current content.
                    throwable.printStackTrace();
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    Log.d("zjp", "获取粉丝列表失败：error" + throwable.toString());
                });
        addSubscription(subscription);
    }
}

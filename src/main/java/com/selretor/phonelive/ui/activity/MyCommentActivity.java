/*
 * Lists follow entries for the user id passed in the intent, using BaseListActivity's refresh
 * layout and page counter. getData requests page "p" through followList. It replaces the adapter
 * data on page 1, appends on later pages, and shows the empty view when the first page is empty. A
 * RefreshMyCommentListEvent on the bus starts an automatic refresh.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.MyCommentResponse;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.RefreshMyCommentListEvent;
import com.selretor.phonelive.ui.adapter.MyCommentAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class MyCommentActivity extends BaseListActivity<MyCommentResponse> implements IEventBus {
    private MyCommentAdapter myCommentAdapter;
    private String user_id;

    @Override
    protected BaseQuickAdapter<MyCommentResponse, BaseViewHolder> getListAdapter() {
        // The adapter is kept in a field because getData feeds pages straight into it.
        myCommentAdapter = new MyCommentAdapter();
        return myCommentAdapter;
    }

    @Override
    protected void parseInt(Bundle savedInstanceState) {
        super.parseInt(savedInstanceState);
        // The value is null when the extra is absent, and it is put into the request map as is.
        user_id =getIntent().getStringExtra("user_id");

    }

    @Override
    protected void initView() {
        super.initView();

        setUpBackToolbar("关注");

    }

    @Override
    protected void initData() {
        super.initData();
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void getData() {
        super.getData();

        Map<String, Object> map = new HashMap<>();
         map.put("user_id",user_id);
        // page comes from the base class; the checks below treat 1 as the first page.
        map.put("p", page);
        map.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscribe = api.followList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    // Only a response the Gson helper judges successful changes the list.
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);

                    if (strJson) {
                        List<MyCommentResponse> oData = response.getData();

                        if (oData.size() > 0) {
                            // Later pages are appended and the load-more state is marked complete;
                            // page 1 replaces all rows.
                            if (page > 1) {
                                myCommentAdapter.addData(oData);
                                myCommentAdapter.loadMoreComplete();

                            } else {
                                myCommentAdapter.setNewData(oData);
                            }
                        } else {
                           // An empty page ends load-more on any page.
                           myCommentAdapter.loadMoreEnd();
                            if (page == 1) {
                                // On an empty first page the adapter data is cleared and the base
                                // class's empty view is shown.
                                oData.clear();
                                myCommentAdapter.setNewData(null);
                                addEmptyView();

                            }
                        }
                    }
                }, throwable -> {
                    //这里是请求失败
                    ThrowableExtension.printStackTrace(throwable);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    // A failure stops both indicators and shows the throwable's text in a toast.
                    Toasty.info(mthis, "获取我的关注列表失败：" + throwable.toString()).show();
                });

        addSubscription(subscribe);
    }

    @Subscribe
    public void onEvent(RefreshMyCommentListEvent event) {
        // Events that arrive before the refresh layout is bound are ignored.
        if (event != null && mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }
}

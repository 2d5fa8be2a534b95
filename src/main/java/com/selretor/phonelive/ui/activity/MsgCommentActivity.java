/*
 * Shows a paged list of comment messages: getData requests the page at the current offset with
 * type "comment", a first page replaces the adapter data and later pages are appended. An empty
 * page ends load-more, and at offset 0 it also adds the empty view. Both the success and error
 * paths stop the refresh and load-more indicators.
 */
package com.selretor.phonelive.ui.activity;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.CommentListResponse;
import com.selretor.phonelive.ui.adapter.MsgCommentAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MsgCommentActivity extends BaseListActivity<CommentListResponse> {

    private MsgCommentAdapter msgCommentAdapter;
    /**
     * Holds the most recent page from the server.
     */
    private List<CommentListResponse> oData;

    @Override
    protected BaseQuickAdapter<CommentListResponse, BaseViewHolder> getListAdapter() {
        // The adapter is told its list type, the same "comment" value sent in the request.
        msgCommentAdapter = new MsgCommentAdapter("comment");
        return msgCommentAdapter;
    }


    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("评论");
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests an automatic refresh after base setup, when the refresh layout exists.
        if (null != mRefreshLayout) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }


    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("type", "comment");
        params.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscribe = api.msgGetList(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Both indicators are stopped before the response is checked, so they stop
                    // even when the check fails.
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    // The response is serialized back to JSON and tested by GsonUtils; a failed
                    // check leaves the list untouched.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        oData = response.getData();
                        if (oData.size() > 0) {
                            // At offset 0 the page replaces the list; with any larger offset it is
                            // appended and load-more is marked complete.
                            if (offset > 0) {
                                msgCommentAdapter.addData(oData);
                                msgCommentAdapter.loadMoreComplete();
                            } else {
                                msgCommentAdapter.setNewData(oData);
                            }
                        } else {
                            msgCommentAdapter.loadMoreEnd();
                            // An empty page always ends load-more, and only at offset 0 shows the
                            // empty view; an empty later page keeps the rows already loaded.
                            if (offset == 0) {//添加空布局
                                addEmptyView();
                            }
                        }

                    }

                }, throwable -> {
                    // On error the indicators stop and the error is logged; the list stays as it
                    // was.
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    throwable.printStackTrace();
                    Log.d("zjp", "获取评论列表：error" + throwable.toString());
                });
        addSubscription(subscribe);
    }
}

/*
 * Shows the user's follow messages as a paged list with pull-to-refresh and load-more.
 * getListAdapter supplies the adapter that the base list class displays, and initData turns on
 * automatic refresh. getData fetches one page at the inherited offset and merges it into that
 * adapter. An offset of zero means a fresh first page that replaces the list, and any larger
 * offset means a page that is appended.
 */
package com.selretor.phonelive.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.FollowResponse;
import com.selretor.phonelive.ui.adapter.MsgFollowAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MsgFollowActivity extends BaseListActivity<FollowResponse> {
    /**
     * Kept so that getData feeds pages into the same adapter instance that was handed to the base
     * class.
     */
    private MsgFollowAdapter msgFollowAdapter;
    private List<FollowResponse> oData;
    @Override
    protected BaseQuickAdapter<FollowResponse, BaseViewHolder> getListAdapter() {
        msgFollowAdapter = new MsgFollowAdapter();
        return msgFollowAdapter;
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
            // Guarded because the refresh layout may be absent; when it exists, auto refresh
            // starts the first load without the user pulling.
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void getData() {
        Map<String, Object> params = new HashMap<>();
        // The server pages by offset, and the "follow" type selects which message list it returns.
        params.put("offset", offset);
        params.put("type", "follow");
        params.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscription = api.msgFollowGetList(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(response -> {
                    // Both indicators stop on every reply, whatever it holds, so neither spinner
                    // keeps running.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    // The reply is turned back into JSON only so the shared success check can
                    // inspect it; a reply that fails the check leaves the list unchanged.
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        oData = response.getData();
                        if (oData.size() > 0) {
                            // Example: a first page of 10 items at offset 0 replaces the list,
                            // while a later page at a nonzero offset is appended and the load-more
                            // footer is reset for the next page.
                            if(offset > 0) {
                                msgFollowAdapter.addData(oData);
                                msgFollowAdapter.loadMoreComplete();
                            } else {
                                msgFollowAdapter.setNewData(oData);
                            }
                        } else {
                            // An empty page ends loading more, and only an empty first page also
                            // shows the empty view.
                            msgFollowAdapter.loadMoreEnd();
                            if(offset == 0) {
                                addEmptyView();
                            }
                        }
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    // A failed request only stops the indicators and shows the error text, so the
                    // rows already shown remain.
                    Toasty.info(mthis,"获取点赞列表：error"+throwable.toString()).show();
                });
        addSubscription(subscription);

    }

}

/*
 * Shows the messages of people who liked the user's content as a paged list with pull-to-refresh
 * and load-more. It reuses the comment message adapter in its "like" mode, and initData starts an
 * automatic refresh. getData posts the inherited offset with the "like" type and puts the returned
 * page into the adapter. An offset of zero replaces the rows, any other offset appends to them,
 * and an empty first page shows the empty view.
 */
package com.selretor.phonelive.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.CommentListResponse;
import com.selretor.phonelive.ui.adapter.MsgCommentAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class MsgLikeActivity extends BaseListActivity<CommentListResponse> {
    /**
     * Created in getListAdapter; getData later adds pages to this same instance that the base
     * class displays.
     */
    private MsgCommentAdapter msgCommentAdapter;
    private List<CommentListResponse> oData;
    @Override
    protected BaseQuickAdapter<CommentListResponse, BaseViewHolder> getListAdapter() {
        // The "like" argument selects this screen's mode of the shared comment adapter.
        msgCommentAdapter = new MsgCommentAdapter("like");
        return msgCommentAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("点赞我的");
    }

    @Override
    protected void initData() {
        super.initData();
        if (mRefreshLayout != null) {
            // Turning on auto refresh here makes the first page load without the user pulling.
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void getData() {
        // The base class's getData runs first, before this page request is built.
        super.getData();
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        // The same msgGetList endpoint is called, and the "like" type picks this message list on
        // the server.
        params.put("type", "like");
        params.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscription = api.msgGetList(params).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(new Action1<BaseResponse<List<CommentListResponse>>>() {
            @Override
            public void call(BaseResponse<List<CommentListResponse>> response) {
                // Both indicators are stopped before the reply is checked, so they halt even when
                // the reply fails the success check.
                if (mRefreshLayout != null) {
                    mRefreshLayout.stopRefresh(true);
                    mRefreshLayout.stopLoadMore(true);
                }
                String toJson = GsonUtils.getInsatance().beanToJson(response);
                // The response is serialized back to JSON only for the shared success check; a
                // reply that fails it is ignored.
                boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                if (strJson) {
                    oData = response.getData();

                    // Example: 8 rows at offset 0 become the whole list, while 8 rows at offset 20
                    // are appended and load-more is re-armed.
                    if (oData.size() > 0) {
                        if(offset > 0) {
                            msgCommentAdapter.addData(oData);
                            msgCommentAdapter.loadMoreComplete();
                        } else {
                            msgCommentAdapter.setNewData(oData);
                        }
                    } else {
                        // An empty page tells the adapter there is nothing more to load; the empty
                        // view is added only when the very first page is empty.
                        msgCommentAdapter.loadMoreEnd();
                        if(offset == 0) {
                            addEmptyView();
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
                if (mRefreshLayout != null) {
                    mRefreshLayout.stopRefresh(true);
                    mRefreshLayout.stopLoadMore(true);
                }
                // The error is shown to the user, and the current rows are kept.
                Toasty.info(mthis,"获取点赞列表：error"+throwable.toString()).show();
            }
        });
        addSubscription(subscription);
    }
}

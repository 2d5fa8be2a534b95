/*
 * Shows system notifications as a paged list with pull-to-refresh and load-more. getData fetches a
 * page at the inherited offset and, on a successful reply, sends the list as message 0 through the
 * handler created in initView. handleMessage then splits each notification into two adapter rows,
 * a time row and a content row, before replacing or appending them. The handler therefore has to
 * exist before the first fetch, which initView's creation ahead of initData's auto refresh
 * provides.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.NotifyResponse;
import com.selretor.phonelive.ui.adapter.MsgNotifyAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class MsgNotifyActivity extends BaseListActivity<NotifyResponse> {
    private MsgNotifyAdapter msgNotifyAdapter;
    /**
     * Created in initView and used by getData to pass each fetched page on as a Message.
     */
    private BaseActivity.MyHandler<MsgNotifyActivity> handler;
    @Override
    protected BaseQuickAdapter<NotifyResponse, BaseViewHolder> getListAdapter() {
        // The adapter starts with no data; rows arrive only through setNewData or addData in
        // handleMessage.
        msgNotifyAdapter = new MsgNotifyAdapter(null);
        return msgNotifyAdapter;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 0, the page posted by getData, is handled here; other codes go only to the
        // base handling.
        switch (msg.what) {
            case 0:
                List<NotifyResponse> list = new ArrayList<>();
                List<NotifyResponse> oData = (List<NotifyResponse>)msg.obj;
                if (oData.size() > 0) {
                    for (NotifyResponse nfr : oData) {
                        // Each notification yields two rows: type 1 holds its relative time with
                        // an empty link, and type 2 holds its summary and link. Example: 5
                        // notifications become 10 rows.
                        list.add(new NotifyResponse(1,nfr.getTime_before(),""));
                        list.add(new NotifyResponse(2,nfr.getSummary(),nfr.getUrl()));
                    }
                    // The offset decides the merge: a zero offset replaces all rows, and any other
                    // offset appends the new pairs and resets load-more.
                    if(offset > 0) {
                        msgNotifyAdapter.addData(list);
                        msgNotifyAdapter.loadMoreComplete();
                    } else {
                        msgNotifyAdapter.setNewData(list);
                    }
                } else {
                    // An empty page stops further loading, and an empty first page also shows the
                    // empty view.
                    msgNotifyAdapter.loadMoreEnd();
                    if(offset == 0) {
                        addEmptyView();
                    }
                }
                break;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // Must be created before getData can run, since the success path sends the page through
        // this handler.
        handler = new BaseActivity.MyHandler<>(this);
        setUpBackToolbar("通知");
        // The list gets the common background colour, set on the recycler view.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.common_bg));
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
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        // Only the offset and the common parameters are sent, with no type, because system
        // notifications come from their own endpoint.
        params.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getSystemList(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(new Action1<BaseResponse<List<NotifyResponse>>>() {
                    @Override
                    public void call(BaseResponse<List<NotifyResponse>> response) {
                        // Indicators stop on every reply, before the success check decides whether
                        // anything is shown.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                        if (strJson) {
                            List<NotifyResponse> oData = response.getData();
                            // The page is wrapped as message 0 so that handleMessage's case 0
                            // builds the two rows for each notification.
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj  = oData;
                            handler.sendMessage(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        // A failed request only logs the error and stops the indicators; no
                        // message is shown and the list stays as it was.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                    }
                });
        addSubscription(subscription);
    }
}

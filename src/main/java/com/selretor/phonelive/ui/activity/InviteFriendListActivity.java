/*
 * Shows a paged list of invited friends, loaded from api.getList into the adapter built in
 * getListAdapter. Pull-to-refresh sets offset to 0, and load-more sets it to the number of rows
 * the adapter holds; both then call the inherited reLoadData. getData sends offset with the common
 * parameters, and its handler replaces or appends rows depending on that offset. Both the success
 * and the error handler stop the refresh and load-more indicators first.
 */
package com.selretor.phonelive.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.entity.response.InviteFriendListResponse;
import com.selretor.phonelive.ui.adapter.InviteFriendAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class InviteFriendListActivity extends BaseListActivity {

    @BindView(R.id.cons_invite)
    ConstraintLayout cons_invite;
    @BindView(R.id.invite_people_nums)
    TextView invite_people_nums;
    @BindView(R.id.invite_acounts_income)
    TextView invite_acounts_income;

    private InviteFriendAdapter inviteFriendAdapter;

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // The field stays null until this runs, and onLoadMore and getData both dereference it.
        inviteFriendAdapter = new InviteFriendAdapter();
        return inviteFriendAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        cons_invite.setVisibility(View.VISIBLE);
        setUpBackToolbar("邀请列表");
    }

    @Override
    protected void initData() {
        super.initData();
        // The refresh layout is inherited, so auto-refresh is set only when it exists.
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes getData replace the list instead of appending to it; page is
                // reset as well, though getData sends only offset.
                offset = 0;
                page = 1;
                reLoadData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks from the rows already shown; getData() appends only when offset
                // is above 0.
                offset = inviteFriendAdapter.getData().size();
                reLoadData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("offset", offset);
        // The subscription is handed to addSubscription at the end of the method.
        Subscription subscription = api.getList(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(response -> {
            // Both indicators are stopped whichever gesture started the request.
            if (mRefreshLayout != null) {
                mRefreshLayout.stopRefresh(true);
                mRefreshLayout.stopLoadMore(true);
            }
            //解析响应结果json
            String toJson = GsonUtils.getInsatance().beanToJson(response);
            // The response is turned back into JSON for the success check; when the check fails
            // the list is left as it was.
            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
            if (strJson) {
                List<InviteFriendListResponse> oData = response.getData();
                // A non-empty page is appended when offset > 0 and replaces the list at offset 0.
                // An empty page ends load-more; when it is the first page it also clears the list
                // and shows the empty view.
                if (oData.size() > 0) {
                    // Example: with 20 rows shown, load-more sends offset 20; 10 more rows are
                    // appended and load-more is marked complete. An empty reply at offset 20 only
                    // calls loadMoreEnd.
                    if (offset > 0) {
                        inviteFriendAdapter.addData(oData);
                        inviteFriendAdapter.loadMoreComplete();
                    } else {
                        inviteFriendAdapter.setNewData(oData);
                    }
                } else {
                    if (offset == 0) {
                        inviteFriendAdapter.setNewData(oData);
                    }
                    inviteFriendAdapter.loadMoreEnd();
                    if (offset == 0) {
                        addEmptyView();
                    }
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (mRefreshLayout != null) {
                mRefreshLayout.stopRefresh(true);
                mRefreshLayout.stopLoadMore(true);
            }
            // The toast text includes the exception's toString().
            Toasty.info(mthis, "收益：error" + throwable.toString()).show();
        });
        addSubscription(subscription);
    }
}

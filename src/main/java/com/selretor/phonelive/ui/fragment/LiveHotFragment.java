/*
 * Shows the hot live list, together with a block of recent notices, inside a single
 * LiveHotAdapter. Each getHotLiveList call starts two requests at the same time. The first is
 * getHotLiveList with the common parameters plus "p"; its reply clears and refills the adapter on
 * page 1 and appends on later pages. The second is newNotice with the common parameters only; its
 * reply either sets the notice data or hides the block through setGone. Both subscriptions are
 * handed to the base class. The refresh listener drives the page field, and tapping a row with a
 * non-empty room id opens it through checkRoom.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.RecentlyNoticeResponse;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.ui.adapter.LiveHotAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LiveHotFragment extends LazyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView rlvLiveHot;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Page number sent as "p"; onRefresh resets it to 1 and onLoadMore raises it before the
     * request is made.
     */
    private int page = 1;

    private LiveHotAdapter hotAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        hotAdapter = new LiveHotAdapter(getActivity());
        rlvLiveHot.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlvLiveHot.setAdapter(hotAdapter);
    }

    @Override
    protected void initEvent() {
        if (mRefreshLayout != null) {
            // Only a fragment that is visible to the user starts an automatic refresh here.
            if (getUserVisibleHint()) {
                mRefreshLayout.setAutoRefresh(true);
            }
        }
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getHotLiveList();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getHotLiveList();
            }

            @Override
            public void onLoadBottom() {

            }
        });
        hotAdapter.setOnItemClickListener((v, position) -> {
            // The click position is one ahead of the list index, so a tap at adapter position 1
            // reads list entry 0.
            HotLiveListBean bean = hotAdapter.getItem(position - 1);
            if (!TextUtils.isEmpty(bean.getRoomId())) {
                checkRoom(bean.getRoomId());
            }

        });
    }

    /**
     * Fires both requests; neither reply waits for the other, so each handler stops the indicators
     * on its own.
     */
    private void getHotLiveList() {
        if (!Util.checkNetwork(getActivity())) {
            mRefreshLayout.stopRefresh(true);
            mRefreshLayout.stopLoadMore(true);
            // Without a network the page field is left unchanged and only the indicators and
            // network layout are updated.
            isShowNetLayout(false, rlvLiveHot, mRefreshLayout);
        } else {
            isShowNetLayout(true, rlvLiveHot, mRefreshLayout);
            final Map<String, Object> params = new HashMap<>();
            params.putAll(ApiFactory.getCommonParameters(mthis));
            params.put("p", page);

            Subscription subscription = api.getHotLiveList(params).compose(
                    SchedulersCompat.getInsatance()
                            .applyIoSchedulers())
                    .subscribe(response -> {
                        String strToJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean isObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(strToJson);
                        if (isObjSuccess) {
                            List<HotLiveListBean> list = response.getData();
                            // Page 1 clears the adapter before adding, so the new list replaces
                            // the old one; any other page keeps the existing rows and appends to
                            // them.
                            if (page == 1) {
                                hotAdapter.clear();
                                mRefreshLayout.stopRefresh(true);
                            } else {
                                mRefreshLayout.stopLoadMore(true);
                            }
                            hotAdapter.addList(list);
                            // The adapter is told to redraw once, after the whole list has been
                            // added.
                            hotAdapter.notifyDataSetChanged();
                        } else {
                            // On a failed check, page 1 only stops the refresh; other pages roll
                            // back by one, e.g. 4 back to 3, so the same page is requested next
                            // time.
                            if (page == 1) {
                                mRefreshLayout.stopRefresh(true);
                            } else {
                                page -= 1;
                                mRefreshLayout.stopLoadMore(true);
                            }
                        }
                    }, throwable -> {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        // A thrown error rolls back any page above 1 so that load-more retries it.
                        if (page > 1) {
                            page -= 1;
                        }
                        ThrowableExtension.printStackTrace(throwable);
                    });
            // The notice request carries no page number, so the same notices are fetched on every
            // refresh and every load-more.
            final Map<String, Object> params2 = new HashMap<>();
            params2.putAll(ApiFactory.getCommonParameters(mthis));
            Subscription subscription2 = api.newNotice(params2)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(response -> {
                        // This reply also stops both indicators, whichever gesture started the
                        // call.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        String sb = GsonUtils.getInsatance().beanToJson(response);
                        boolean checkIsObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(sb);
                        List<RecentlyNoticeResponse> oData;
                        if (checkIsObjSuccess) {
                            oData = response.getData();
                            // A null or empty notice list hides the notice block instead of
                            // showing an empty one; a failed check leaves the block as it was.
                            if (oData != null && oData.size() > 0) {
                                hotAdapter.setData(oData);
                            } else {
                                hotAdapter.setGone();
                            }
                        }
                    }, throwable -> {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        ThrowableExtension.printStackTrace(throwable);
                    });

            // Both subscriptions are registered only after both requests have been set up.
            addSubscription(subscription);
            addSubscription(subscription2);
        }
    }

}

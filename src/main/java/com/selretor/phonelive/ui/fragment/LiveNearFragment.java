/*
 * Shows a paged list of nearby live rooms from getNearLiveList in a pull-to-refresh RecyclerView,
 * with 3dp spacing between rows. Refresh sets page to 1 and load-more raises it; getData then
 * checks the network, sends "p" with the common parameters and, on reply, replaces or appends the
 * adapter data. The page field is shared between the listener and the reply handlers. It is rolled
 * back by one when load-more cannot proceed because of no network or an error, so the next attempt
 * asks for the same page. Taps on rows with a non-empty room id go to checkRoom.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.ui.adapter.LiveNearAdapter;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.widget.SpaceItemDecoration;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LiveNearFragment extends LazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView rlvLiveHot;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    private LiveNearAdapter nearAdapter;
    /**
     * Page number sent as "p", starting at 1 and changed only by the refresh listener and the
     * rollback paths.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        nearAdapter = new LiveNearAdapter();
        rlvLiveHot.setLayoutManager(new LinearLayoutManager(mthis));
        // The 3dp spacing is converted to pixels for the current screen density before the
        // decoration is built.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DimensUtil.
                getInsatance().dp2px(getActivity(), 3.0F));
        rlvLiveHot.addItemDecoration(decoration);
        rlvLiveHot.setAdapter(nearAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mRefreshLayout != null) {
            // Only a fragment that is visible to the user triggers an automatic refresh on setup.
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
                getData();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
        // The click position indexes the adapter data directly, and rows with an empty room id are
        // ignored.
        nearAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotLiveListBean bean = nearAdapter.getItem(position);
            if (!TextUtils.isEmpty(bean.getRoomId())) {
                checkRoom(bean.getRoomId());
            }
        });
    }

    /**
     * Each path stops the refresh and load-more indicators so the spinner does not keep running.
     */
    private void getData() {
        if (!Util.checkNetwork(getActivity())) {
            mRefreshLayout.stopRefresh(true);
            mRefreshLayout.stopLoadMore(true);
            // Takes back the increment from onLoadMore, e.g. page 2 back to 1, because nothing was
            // loaded.
            if (page > 1) {
                page -= 1;
            }
            isShowNetLayout(false, rlvLiveHot, mRefreshLayout);
        } else {
            isShowNetLayout(true, rlvLiveHot, mRefreshLayout);
            Map<String, Object> params = new HashMap<>();
            // Because putAll overwrites existing keys, a "p" entry in the common parameters would
            // replace this page number.
            params.put("p", page);
            params.putAll(ApiFactory.getCommonParameters(mthis));
            Subscription subscription = api.getNearLiveList(params)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(response -> {
                        // On page 1 the old rows are cleared and redrawn as soon as any reply
                        // arrives, before the success check, so a failed reply leaves the list
                        // empty.
                        if (page == 1) {
                            nearAdapter.getData().clear();
                            nearAdapter.notifyDataSetChanged();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopLoadMore(true);
                            }
                        }
                        String stringToJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean isObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(stringToJson);
                        if (isObjSuccess) {
                            List<HotLiveListBean> list = response.getData();
                            // A non-empty page 1 replaces the data; later pages are appended and
                            // the load-more state is reset so further pages can load.
                            if (list.size() > 0) {
                                if (page > 1) {
                                    nearAdapter.addData(list);
                                    nearAdapter.loadMoreComplete();
                                } else {
                                    nearAdapter.setNewData(list);
                                }
                            } else {
                                // An empty reply marks the end of the data; on page 1 the empty
                                // view is also shown. A reply that fails the check changes neither
                                // the rows nor the page.
                                nearAdapter.loadMoreEnd();
                                if (page == 1) {
                                    addEmptyView();
                                }
                            }
                        }
                    }, throwable -> {
                        // On error, logs the exception, rolls back the page, stops both indicators
                        // and shows a short failure toast.
                        ThrowableExtension.printStackTrace(throwable);
                        if (page > 1) {
                            page -= 1;
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        Toasty.info(getActivity(), "数据获取失败").show();
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Inflates the empty layout at full size and gives it to the adapter, which shows it while
     * there are no rows.
     */
    public void addEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        nearAdapter.setEmptyView(view);
    }
}

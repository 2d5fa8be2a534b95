/*
 * Shows a paged list of live rooms from the filmLiveList request in a pull-to-refresh
 * RecyclerView. Pulling to refresh sets page to 1 and load-more raises it by one. Both then call
 * getData, which checks the network, sends the common parameters plus "p" and either replaces or
 * appends the adapter rows when the reply arrives. The page field is the state shared between the
 * listener and the reply handlers. It is rolled back by one whenever a load-more attempt cannot
 * complete, so the next load-more asks for the same page again. Tapping a row with a non-empty
 * room id passes that id to checkRoom.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.ui.adapter.LiveFilmAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LiveFilmFragment extends LazyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView rlvLiveHot;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Page number sent as "p", starting at 1; the refresh listener sets or increments it before
     * getData runs, so getData always reads the page it should fetch.
     */
    private int page = 1;

    private LiveFilmAdapter liveFilmAdapter;

    public static LiveFilmFragment newInstance() {
        return new LiveFilmFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        liveFilmAdapter = new LiveFilmAdapter();
        rlvLiveHot.setLayoutManager(new LinearLayoutManager(mthis));
        rlvLiveHot.setAdapter(liveFilmAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mRefreshLayout != null) {
            // Only a fragment that is currently visible to the user starts an automatic refresh,
            // so hidden tabs do not load until the user reaches them.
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
        liveFilmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotLiveListBean bean = liveFilmAdapter.getItem(position);
                // Rows with an empty room id are ignored on tap.
                if (!TextUtils.isEmpty(bean.getRoomId())) {
                    checkRoom(bean.getRoomId());
                }
            }
        });
    }

    /**
     * Loads the page held in page; each outcome must stop the refresh or load-more indicator,
     * otherwise the spinner keeps running.
     */
    private void getData() {
        if (!Util.checkNetwork(getActivity())) {
            mRefreshLayout.stopRefresh(true);
            mRefreshLayout.stopLoadMore(true);
            // Undoes the increment that onLoadMore made, e.g. page 3 goes back to 2, so the next
            // load-more retries page 3; page 1 is never lowered.
            if (page > 1) {
                page -= 1;
            }
            isShowNetLayout(false, rlvLiveHot, mRefreshLayout);
        } else {
            isShowNetLayout(true, rlvLiveHot, mRefreshLayout);
            Map<String, Object> params = new HashMap<>();
            params.putAll(ApiFactory.getCommonParameters(mthis));
            params.put("p", page);
            Subscription subscription = api.filmLiveList(params)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(response -> {
                        // Page 1 only comes from a refresh, so the old rows are dropped and the
                        // refresh indicator stops; any higher page came from load-more, so the
                        // load-more indicator stops instead.
                        if (page == 1) {
                            liveFilmAdapter.getData().clear();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopLoadMore(true);
                            }
                        }
                        String strToJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean isObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(strToJson);
                        if (isObjSuccess) {
                            List<HotLiveListBean> oData = response.getData();
                            // A non-empty page 1 replaces the data through setNewData, while later
                            // pages are appended and the adapter's load-more state is reset so it
                            // can load again.
                            if (oData.size() > 0) {
                                if (page > 1) {
                                    liveFilmAdapter.addData(oData);
                                    liveFilmAdapter.loadMoreComplete();
                                } else {
                                    liveFilmAdapter.setNewData(oData);
                                }
                            } else {
                                // An empty reply means no further pages exist; on page 1 the empty
                                // view is also shown because the list has nothing at all.
                                liveFilmAdapter.loadMoreEnd();
                                if (page == 1) {
                                    addEmptyView();
                                }
                            }
                        } else if (page > 1) {
                            // A reply that fails the success check rolls back the page the same
                            // way the no-network path does.
                            page -= 1;
                        }
                    }, throwable -> {
                        // Network or parse errors stop both indicators, because it is not known
                        // here which gesture started the request.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        if (page > 1) {
                            page -= 1;
                        }
                        ThrowableExtension.printStackTrace(throwable);
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Inflates the empty layout at full width and height and hands it to the adapter, which shows
     * it while the data list is empty.
     */
    public void addEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        liveFilmAdapter.setEmptyView(view);
    }
}

/*
 * Shows a paged list of master recommendations with pull-to-refresh and load-more, and handles
 * video playback. initView connects the adapter to the RecyclerView. initClickListener registers a
 * listener: refresh sets page to 1, load-more increments it, and both then call getData. getData
 * requests that page and either replaces or appends the adapter's data. page is the shared state:
 * it is advanced before a request and stepped back when the request cannot be sent or fails, so
 * the next load-more asks for the same page again.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.MasterTabResponse;
import com.selretor.phonelive.ui.adapter.MasterTabAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.DividerItemDecoration;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 大神
 */
public class MasterTabFragment extends LazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;

    /**
     * The adapter receives the fragment's api instance at construction.
     */
    private MasterTabAdapter masterTabAdapter;

    /**
     * One-based page number. A value of 1 replaces the list; anything greater appends to it.
     */
    private int page = 1;


    public static MasterTabFragment newInstance() {
        return new MasterTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        masterTabAdapter = new MasterTabAdapter(api);
        mRlvRecommendVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlvRecommendVideo.addItemDecoration(new DividerItemDecoration(mthis, 4));
        mRlvRecommendVideo.setAdapter(masterTabAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which releases every video player.
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void initEvent() {
        if (mRefreshLayout != null) {
            // The automatic refresh is requested only while the fragment is visible to the user,
            // per getUserVisibleHint.
            if (getUserVisibleHint()) {
                mRefreshLayout.setAutoRefresh(true);
            }
        }

    }



    private void getData() {

        // With no network, both indicators stop and a load-more increment is undone. For example,
        // page 3 returns to 2; page 1 stays at 1. The network layout is then shown in its false
        // state.
        if (!Util.checkNetwork(getActivity())) {
            mRefreshLayout.stopRefresh(true);
            mRefreshLayout.stopLoadMore(true);
            if (page > 1) {
                page--;
            }
            isShowNetLayout(false, mRlvRecommendVideo, mRefreshLayout);
            return;
        } else {
            isShowNetLayout(true, mRlvRecommendVideo, mRefreshLayout);
        }
        // The request sends the common parameters plus the page number under "p".
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("p", page);
        Subscription subscription = api
                .masterRecommend(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // The null check covers a response that arrives after the views are no longer
                    // bound.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    // Success is judged by serialising the response back to JSON and checking that
                    // text.
                    String json = GsonUtils.getInsatance().beanToJson(response);

                    boolean isSuccess = GsonUtils.getInsatance().checkIsObjSuccess(json);

                    if (isSuccess) {
                        List<MasterTabResponse> data = response.getData();
                        // A non-empty result is appended and load-more is marked complete when
                        // page is above 1. On page 1 it replaces the list.
                        if (data != null && data.size() > 0) {
                            if (page > 1) {
                                masterTabAdapter.addData(data);
                                masterTabAdapter.loadMoreComplete();
                            } else {
                                masterTabAdapter.setNewData(data);
                            }
                        } else {
                            // An empty result ends load-more. If it is the first page, the list is
                            // also cleared and the empty view is shown.
                            masterTabAdapter.loadMoreEnd();
                            if (page == 1) {
                                masterTabAdapter.setNewData(null);
                                addEmptyView();
                                masterTabAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // On error, a load-more increment is rolled back, the same as in the
                    // no-network path.
                    if (page > 1) {
                        page--;
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                });
        addSubscription(subscription);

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
                // page is incremented before the request, so getData reads the next page number.
                page++;
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players, so nothing keeps playing while the fragment is paused.
        JZVideoPlayer.releaseAllVideos();
    }

    public void addEmptyView(){
        // The view is inflated with a null parent and so has no layout params; the params set next
        // make it fill the adapter's area.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        masterTabAdapter.setEmptyView(emptyView);
    }
}

/*
 * Lists live channels so the user can pick one and returns the choice to the caller. initData
 * reads the toolbar title from the liveType extra, builds ChannelListAdapter over mList and calls
 * liveChannel once. Refresh and load-more are turned off on the layout, although the refresh
 * listener would also call liveChannel. liveChannel posts parent_id with the common parameters and
 * fills mList from the reply. Tapping a row puts the channel's name and id in the result intent
 * and finishes with RESULT_OK.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.bean.LiveChannelBean;
import com.selretor.phonelive.ui.adapter.ChannelListAdapter;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class LiveChannelActivity extends BaseActivity {

    /**
     * Nothing in this class reassigns it, so each request sends this initial value as parent_id.
     */
    private String type = "";
    private List<LiveChannelBean> mList;
    private ChannelListAdapter listAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView rlvLiveChannel;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_live_channel;
    }

    @Override
    protected void initData() {
        // The caller must pass extras with a liveType string, which becomes the toolbar title.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("liveType");
        setUpBackToolbar(title);
        mList = new ArrayList<>();
        mRefreshLayout.setCanRefresh(false);
        mRefreshLayout.setCanLoad(false);
        // liveChannel fills mList in place and then only notifies, so the adapter is expected to
        // read from this same list.
        listAdapter = new ChannelListAdapter(mList);
        rlvLiveChannel.setLayoutManager(new LinearLayoutManager(this));
        rlvLiveChannel.setAdapter(listAdapter);
        liveChannel();
    }


    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                liveChannel();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onLoadBottom() {

            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LiveChannelBean info = listAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("liveType_extra", info.getName());
                // The key includes a trailing space, so the receiver must read it with exactly
                // this string.
                intent.putExtra("LIVE_CHANNEL_ID ", info.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void liveChannel() {
        Map<String, Object> map = new HashMap<>();
        map.put("parent_id", type);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.liveChannel(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Old rows are dropped on every successful reply before the new data is
                    // checked.
                    mList.clear();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopLoadMore(true);
                        mRefreshLayout.stopRefresh(true);
                    }
                    List<LiveChannelBean> data = response.getData();
                    if (data.size() > 0) {
                        mList.addAll(response.getData());
                        listAdapter.notifyDataSetChanged();
                    } else {
                        addEmptyView();
                    }
                }, error -> {
                    // On error only the indicators are stopped, and the rows already shown stay.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopLoadMore(true);
                        mRefreshLayout.stopRefresh(true);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 为列表设置空白View
     */
    public void addEmptyView() {
        // It is inflated without a parent, so the fill-parent layout params are set explicitly on
        // the next line.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listAdapter.setEmptyView(emptyView);
    }
}

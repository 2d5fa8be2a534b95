/*
 * Lists the live rooms of followed users in a refreshable RecyclerView and opens a room when an
 * item that has a room id is tapped. The refresh layout's callbacks set the page number, 1 for a
 * refresh and one more for a load-more, and getData then requests that page from
 * getFollowLiveList. getData first checks the network and shows the no-network layout when
 * offline. A failed or offline load-more rolls back the page count. A first page clears the
 * adapter before results are applied, and later pages are appended.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.ui.adapter.LiveAttentionAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 直播 关注
 */

public class LiveAttentionFragment extends LazyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView rlvLiveHot;
    /**
     * Page number sent as "p", starting at 1; a failed load-more decrements it, so page 3 failing
     * returns it to 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    private LiveAttentionAdapter attentionAdapter;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        attentionAdapter = new LiveAttentionAdapter();
        rlvLiveHot.setLayoutManager(new LinearLayoutManager(mthis));
        rlvLiveHot.setAdapter(attentionAdapter);
       
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Auto-refresh only starts while the fragment is visible to the user.
        if (mRefreshLayout != null && getUserVisibleHint()) {
            mRefreshLayout.setAutoRefresh(true);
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
                page = page + 1;
                getData();
            }

            @Override
            public void onLoadBottom() {
            }
        });
        attentionAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotLiveListBean info = attentionAdapter.getItem(position);
            // Items without a room id ignore taps; checkRoom is inherited from the base class.
            if (!TextUtils.isEmpty(info.getRoomId())) {
               checkRoom(info.getRoomId());
            }
        });
       
        
    }
   

    /**
     * 获取数据
     */
    private void getData() {
        if (!Util.checkNetwork(getActivity())) {
            // Offline, a load-more that already advanced the page is undone, for example 2 back to
            // 1, then both indicators stop and the no-network layout replaces the list.
            if (page > 1) {
                page = page - 1;
            }
            mRefreshLayout.stopRefresh(true);
            mRefreshLayout.stopLoadMore(true);
           isShowNetLayout(false,rlvLiveHot,mRefreshLayout);
        } else {
          // Online, the list is shown again before the request goes out.
          isShowNetLayout(true,rlvLiveHot,mRefreshLayout);
            Map<String, Object> map = new HashMap<>();
            map.put("p", page);
            map.putAll(ApiFactory.getCommonParameters(mthis));
            Subscription subscription = api.getFollowLiveList(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(response -> {
                        // On page 1 the old rows are cleared as soon as any response arrives,
                        // before the success check runs.
                        if (page == 1) {
                            attentionAdapter.getData().clear();
                            attentionAdapter.notifyDataSetChanged();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopLoadMore(true);
                            }
                        }
                        // Success is judged by turning the response back into JSON and checking
                        // it; a failed check adds nothing.
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean strJson = GsonUtils.getInsatance().
                                checkIsObjSuccess(toJson);
                        if (strJson) {
                            List<HotLiveListBean> list = response.getData();
                            if(list.size() > 0){
                                if (page > 1) {
                                    attentionAdapter.addData(list);
                                    attentionAdapter.loadMoreComplete();
                                } else {
                                    attentionAdapter.setNewData(list);
                                }
                            }else{
                                // An empty page ends load-more; on page 1 the rows are already
                                // cleared, so the empty view is shown.
                                attentionAdapter.loadMoreEnd();
                                if(page == 1){
                                    addEmptyView();
                                }
                            }

                        }

                    }, error -> {
                        // On error the page rolls back as in the offline case, both indicators
                        // stop and a toast is shown.
                        if (page > 1) {
                            page = page - 1;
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
     * 设置空布局
     */
    public void addEmptyView() {
        // Inflated without a parent, so full-size layout params are set before the adapter gets
        // the view.
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ViewGroup.LayoutParams layoutParams;
        layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        attentionAdapter.setEmptyView(view);
    }

}

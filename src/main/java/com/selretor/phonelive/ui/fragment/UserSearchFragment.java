/*
 * Searches users by the keyword held in the application's "keywords" property and shows them in a
 * refreshable list, with an empty view when nothing is found. The refresh layout's listener drives
 * paging: a refresh sets offset to 0 and a load-more sets it to the current adapter count, then
 * getData builds the request. getData starts a new Items list when offset is 0 and appends to it
 * otherwise. On a successful response it either hands that list to the adapter or inserts rows one
 * by one. Becoming visible posts a SearchFocusPageEvent tagged "user".
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.FansResponse;
import com.selretor.phonelive.event.SearchFocusPageEvent;
import com.selretor.phonelive.ui.adapter.binder.searchbinder.SearchUserItemBinder;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class UserSearchFragment extends LazyFragment {
    /**
     * Number of results already shown, sent as the request offset; 0 means a fresh search that
     * replaces the list.
     */
    private int offset=0;

    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_ll)
    View empty_ll;
    private GridLayoutManager layoutManager;
    private MultiTypeAdapter multiTypeAdapter;
    private Items items;

    public static UserSearchFragment newInstance() {
        return new UserSearchFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        // Every position spans both of the two columns, so the grid lays items out as a single
        // column.
        GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        };
        layoutManager.setSpanSizeLookup(mSpanSizeLookup);
        mRlvRecommendVideo.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(FansResponse.class, new SearchUserItemBinder());
        mRlvRecommendVideo.setAdapter(multiTypeAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * 启动刷新
     */
    public void startRefresh() {
        // The view may not be bound yet, so the call is skipped instead of failing.
        if (null != mRefreshLayout) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                offset = 0;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Continues after the rows already shown, e.g. 20 users on screen gives offset 20
                // for the next request.
                offset = multiTypeAdapter.getItemCount();
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

    /**
     * 按关键字搜索用户
     */
    public void getData() {

        // Hides the empty view and enables load-more up front; only an empty first page turns them
        // back.
        setLayoutStatus(true);
        // A new list is built for a fresh search, but the adapter keeps showing the old one until
        // a response arrives with data.
        if (offset == 0) {
            items = new Items();
        }

        String keywords = MyApplication.getInstance().getProperty("keywords");
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("offset", offset);
        map.put("type", "user");
        map.put("keyword", keywords);

        Subscription subscription = api.searchUsers(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Both indicators are stopped because the same handler serves refresh and
                    // load-more.
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean b = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    // Only responses judged successful from their JSON form change the list;
                    // otherwise the list is left as it was.
                    if (b) {

                        List<FansResponse> oData = response.getData();

                        if (oData != null && oData.size() > 0) {
                            setLayoutStatus(true);
                            // An empty list means a first page: the adapter is handed the list and
                            // fully redrawn. Otherwise each row is appended and announced at its
                            // own index, e.g. 20 rows plus 3 new ones gives inserts at 20, 21 and
                            // 22.
                            if (items.size() == 0) {
                                for (FansResponse itemBean : oData) {
                                    items.add(itemBean);
                                }
                                multiTypeAdapter.setItems(items);
                                multiTypeAdapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < oData.size(); i++) {
                                    items.add(oData.get(i));
                                    int itemSize = items.size() - 1;
                                    multiTypeAdapter.notifyItemInserted(itemSize);
                                }
                            }

                        } else {
                            //没有数据
                            mRefreshLayout.stopLoadMore(true);
                            // An empty page at offset 0 shows the empty view and blocks load-more;
                            // an empty later page leaves the list on screen.
                            if (offset == 0) {
                                setLayoutStatus(false);
                            }

                        }

                    }


                }, throwable -> {
                    throwable.printStackTrace();
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                });

        // The subscription is handed to the base fragment to keep with its others.
        addSubscription(subscription);

    }

    /***
     * 设置空白页面的显示
     */
    private void setLayoutStatus(boolean haveData) {
        // True shows the list and allows load-more; false shows the empty view and blocks
        // load-more.
        if (haveData) {
            empty_ll.setVisibility(View.GONE);
            mRlvRecommendVideo.setVisibility(View.VISIBLE);
            mRefreshLayout.setCanLoad(true);
        } else {
            empty_ll.setVisibility(View.VISIBLE);
            mRlvRecommendVideo.setVisibility(View.GONE);
            mRefreshLayout.setCanLoad(false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posted only when the page becomes visible.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new SearchFocusPageEvent("user"));
        }
    }

}

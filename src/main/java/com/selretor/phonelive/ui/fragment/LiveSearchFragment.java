/*
 * Runs a keyword search for live rooms and shows the results in a MultiTypeAdapter through
 * SearchLiveItemBinder. Paging works by item offset rather than page number: refresh sets offset
 * to 0, and load-more sets it to the number of items already shown. The keyword is read from the
 * MyApplication property "keywords" on every getData call. The items list is shared by the
 * adapter, the reply handler and the row click callback, and removeSearchData empties it. Nothing
 * refreshes automatically on setup, so a search starts only through startRefresh or a pull. Each
 * time the fragment becomes visible, it posts a SearchFocusPageEvent for "live".
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.event.SearchFocusPageEvent;
import com.selretor.phonelive.ui.adapter.binder.searchbinder.SearchLiveItemBinder;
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

public class LiveSearchFragment extends LazyFragment implements SearchLiveItemBinder.onCallBackListener {
    private GridLayoutManager layoutManager;
    private MultiTypeAdapter multiTypeAdapter;
    private SearchLiveItemBinder searchLiveItemBinder;
    private Items items;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    /**
     * Number of results already shown, sent as "offset"; 0 means a fresh search.
     */
    private int offset = 0;
    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;
    @BindView(R.id.empty_ll)
    View empty_ll;
    /**
     * Last page of results received, kept from the most recent successful reply.
     */
    private List<HotLiveListBean> oData;

    public static LiveSearchFragment newInstance() {
        return new LiveSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // Every position spans both columns of the 2-column grid, so each result takes a full row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRlvRecommendVideo.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter();
        searchLiveItemBinder = new SearchLiveItemBinder();
        // The binder reports row taps back through onCallBackListener in this fragment.
        searchLiveItemBinder.setOnCallBackListener(this);
        multiTypeAdapter.register(HotLiveListBean.class, searchLiveItemBinder);
        mRlvRecommendVideo.setAdapter(multiTypeAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }
    /**
     * Lets other code start a search; the null check covers views that are not bound yet.
     */
    public void startRefresh(){
        if(mRefreshLayout!=null){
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
                // Uses the item count as the offset, e.g. with 20 results shown it asks for
                // results starting at 20.
                int firstVisibleItem = multiTypeAdapter.getItemCount();
                offset = firstVisibleItem;
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

    public void getData() {
        // Hides the empty layout and enables load-more before the request, so the list is visible
        // while loading.
        setLayoutStatus(true);
        // A zero offset starts a fresh result list once results arrive
        final boolean refresh = offset == 0;
        // The list is created on the first call so the append path below has something to add to.
        if (items == null) {
            items = new Items();
        }
        // The keyword is read on each call, so a changed search term takes effect on the next
        // refresh.
        String key = MyApplication.getInstance().getProperty("keywords");
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(getActivity()));
        params.put("offset", offset);
        params.put("type", "live");
        params.put("keyword", key);
        Subscription subscription = api.searchLives(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Both indicators are stopped on any reply, because the handler does not track
                    // which gesture started the call.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    String strToJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean isObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(strToJson);
                    if (isObjSuccess) {
                        oData = response.getData();
                        if (oData != null && oData.size() > 0) {
                            setLayoutStatus(true);
                            // A refresh replaces the list with a new one, so the empty-list branch
                            // below hands it to the adapter and redraws everything.
                            if (refresh) {
                                items = new Items();
                            }
                            if (items.size() == 0) {
                                for (HotLiveListBean itemBean : oData) {
                                    items.add(itemBean);
                                }
                                multiTypeAdapter.setItems(items);
                                multiTypeAdapter.notifyDataSetChanged();
                            } else {
                                // Appends one item at a time and reports each insertion at its
                                // index, e.g. with 20 items the first new one is inserted at 20.
                                for (int i = 0; i < oData.size(); i++) {
                                    items.add(oData.get(i));
                                    int positionStart = items.size() - 1;
                                    multiTypeAdapter.notifyItemInserted(positionStart);
                                }
                            }
                        } else if (offset == 0) {
                            setLayoutStatus(false);
                            mRefreshLayout.stopLoadMore(true);
                        } else {
                            mRefreshLayout.stopLoadMore(true);
                        }
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Clears the results in place and hands the same list back to the adapter; this requires
     * getData to have run at least once.
     */
    public void removeSearchData() {
        items.clear();
        multiTypeAdapter.setItems(items);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new SearchFocusPageEvent("live"));
        }
    }

    @Override
    public void onCallBackListener(View v, int position) {
        // The position indexes items directly, since items is the same list the adapter displays.
        HotLiveListBean hotLiveListBean = (HotLiveListBean) items.get(position);
        if (!TextUtils.isEmpty(hotLiveListBean.getRoomId())) {
            checkRoom(hotLiveListBean.getRoomId());
        }
    }

    /**
     * true shows the results and allows load-more, while false shows the empty layout and blocks
     * load-more.
     */
    private void setLayoutStatus(boolean flag) {
        if (flag) {
            empty_ll.setVisibility(View.GONE);
            mRlvRecommendVideo.setVisibility(View.VISIBLE);
            mRefreshLayout.setCanLoad(true);
        } else {
            empty_ll.setVisibility(View.VISIBLE);
            mRlvRecommendVideo.setVisibility(View.GONE);
            mRefreshLayout.setCanLoad(false);
        }
    }
}

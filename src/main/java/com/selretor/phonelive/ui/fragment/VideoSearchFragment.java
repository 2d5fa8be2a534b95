/*
 * Shows film search results for the keyword in the application property "keywords" as a list of
 * playable video cards, paged by an item offset. Pull-to-refresh resets the offset to 0 and
 * replaces the list, while load-more sets it to the current item count and appends. Each getData
 * call also makes report reasons available, fetching them once and caching them as JSON in the
 * "reportlist" property. Bus events tagged 13 rebind single items or open the report dialog.
 * Lifecycle and scroll hooks release players when the fragment pauses or a playing card leaves the
 * screen.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.event.SearchFocusPageEvent;
import com.selretor.phonelive.event.VideoPlayListenEvent;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceNewRecommendItemBinder;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.view.ReportViewDialog;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 选取搜索界面
 */
public class VideoSearchFragment extends LazyFragment implements IEventBus {

    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;
    @BindView(R.id.empty_ll)
    View empty_ll;

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list shared with multiTypeAdapter. It is replaced by a new instance for a first page
     * and appended to on later pages.
     */
    private Items items;
    private GridLayoutManager layoutManager;
    private ChoiceNewRecommendItemBinder choiceAdapter;
    /**
     * Report reasons, set either from the cached JSON in getData or from the reportList response.
     */
    private List<ReportList> reportLists;
    private ReportViewDialog reportViewDialog;

    /**
     * Position carried by the latest VideoPlayListenEvent tagged 13, or -1 until one arrives.
     */
    private int currentPlayPosition = -1;
    /**
     * Item offset sent with the search request: 0 for a fresh search, otherwise the number of
     * items already in the adapter.
     */
    protected int offset = 0;

    public static VideoSearchFragment newInstance() {
        return new VideoSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    protected void initView() {
        super.initView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        // Every position spans both of the two columns, so the grid lays out one card per row.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRlvRecommendVideo.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter();

        // The 13 passed here is the from_way/from value that onEvent filters on, so only events
        // from this list's items are handled.
        choiceAdapter = new ChoiceNewRecommendItemBinder(api, 13, false);
        // Only VideoInfo is registered, so items must hold only VideoInfo objects; onComplete
        // casts them back without a check.
        multiTypeAdapter.register(VideoInfo.class, choiceAdapter);
        mRlvRecommendVideo.setAdapter(multiTypeAdapter);

        mRlvRecommendVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a card leaves the window, its player is looked up by view id. If that
                // player holds the media source now playing and the active player is not
                // fullscreen, all players are released so playback does not go on off screen.
                JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.nvp_videoDetail);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Pairs with onPause, which releases every player.
        JZVideoPlayer.goOnPlayOnResume();
    }

    protected void initEvent() {
    }

    /**
     * Does nothing while the refresh layout is not bound.
     */
    public void startRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from offset 0, which getData treats as a first page, so the
                // list is replaced.
                offset = 0;
                getData();
            }

            @Override
            public void onLoadBottom() {
            }

            @Override
            public void onLoadMore() {
                // The next page starts after the items already shown: with 20 cards loaded, offset
                // becomes 20.
                offset = multiTypeAdapter.getItemCount();
                getData();
            }
        });

        choiceAdapter.setPlayListener(new ChoiceNewRecommendItemBinder.VideoPlayListener() {
            @Override
            public void onComplete(int position) {
                // Subtracting the first visible adapter position gives the child index inside the
                // RecyclerView: with first visible 3 and finished position 4, child 1 is used. A
                // card no longer on screen yields null and the scroll is skipped.
                View view = mRlvRecommendVideo.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    // Scrolling by height plus top moves the finished card's bottom edge to the
                    // list's top. With top -100 and height 600 the list scrolls 500 pixels,
                    // bringing the next card up.
                    mRlvRecommendVideo.smoothScrollBy(0, view.getHeight() + view.getTop());

                    multiTypeAdapter.notifyDataSetChanged();
                }
                // Marks the next card for auto-play and rebinds it with its VideoInfo as payload;
                // after the last item nothing happens.
                if (position + 1 < items.size()) {
                    VideoInfo videoInfo = (VideoInfo) items.get(position + 1);
                    videoInfo.setAutoPlay(true);
                    multiTypeAdapter.notifyItemChanged(position + 1, videoInfo);
                }
            }
        });
    }

    public void getData() {
        // The list is shown before the request returns; the empty view only comes back when a
        // response at offset 0 has no data.
        setLayoutStatus(true);

        // Captured before the asynchronous call, so the response handler knows whether this
        // request was a first page even if offset changes meanwhile.
        final boolean firstPage = offset == 0;

        String keyword = MyApplication.getInstance().getProperty("keywords");
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(getActivity()));
        params.put("offset", offset);
        params.put("type", "film");
        params.put("keyword", keyword);
        Subscription subscription = api.searchFilms(params)
                .compose(SchedulersCompat.getInsatance().<BaseResponse<List<VideoInfo>>>applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<List<VideoInfo>>>() {
                    @Override
                    public void call(BaseResponse<List<VideoInfo>> response) {
                        // Both the refresh and load-more spinners are stopped on success and on
                        // error, whichever one started the request.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }

                        String json = GsonUtils.getInsatance().beanToJson(response);
                        // Success is judged by serialising the response back to JSON and checking
                        // that text. A failed response leaves the screen unchanged.
                        boolean isSuccess = GsonUtils.getInsatance().checkIsObjSuccess(json);
                        if (isSuccess) {
                            List<VideoInfo> data = response.getData();
                            if (data != null && data.size() > 0) {
                                setLayoutStatus(true);
                                // A first page creates a new Items list, so items.size() is 0 and
                                // the whole list goes to the adapter at once. Later pages are
                                // inserted one card at a time.
                                if (firstPage) {
                                    items = new Items();
                                }
                                if (items.size() == 0) {
                                    for (VideoInfo itemBean : data) {
                                        items.add(itemBean);
                                    }
                                    multiTypeAdapter.setItems(items);
                                    multiTypeAdapter.notifyDataSetChanged();
                                } else {
                                    for (int i = 0; i < data.size(); i++) {
                                        items.add(data.get(i));
                                        int type = items.size() - 1;
                                        // Each card is announced at its new last index, so 20
                                        // existing cards plus 5 new ones fire inserts at 20
                                        // through 24.
                                        multiTypeAdapter.notifyItemInserted(type);
                                    }
                                }
                            } else {
                                // 隐藏布局,显示空布局
                                if (offset == 0) {
                                    setLayoutStatus(false);
                                }
                                // 没有更多数据
                                mRefreshLayout.stopLoadMore(true);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                    }
                });
        addSubscription(subscription);
        // Report reasons come from the network only while the "reportlist" property is empty. Once
        // reportList stores them, later calls parse the cached JSON instead.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
        }
    }


    /**
     * Switches between the list and the empty view, and allows load-more only while the list is
     * shown.
     */
    private void setLayoutStatus(boolean isHasData) {
        if (isHasData) {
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
        if (isVisibleToUser) {
            // Each time this page becomes visible, it broadcasts that the film search tab has
            // focus.
            EventBus.getDefault().post(new SearchFocusPageEvent("film"));
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof RefreshVideoListEvent) {
                if (((RefreshVideoListEvent) event).from_way == 13) {
                    multiTypeAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos, ((RefreshVideoListEvent) event).videoInfo);
                }
            } else if (event instanceof PayVideoManagerEvent) {
                if (((PayVideoManagerEvent) event).from_way == 13) {
                    multiTypeAdapter.notifyItemChanged(((PayVideoManagerEvent) event).position, ((PayVideoManagerEvent) event).videoInfo);
                }
            } else if (event instanceof PopReportViewEvent) {
                // The report dialog opens only once reasons are loaded and the event came from
                // this list (from 13).
                if (reportLists != null && reportLists.size() > 0 && ((PopReportViewEvent) event).from == 13) {
                    // The dialog is anchored to the bottom centre of the list view and given
                    // "film" as the content type.
                    reportViewDialog = new ReportViewDialog(getActivity(), ((PopReportViewEvent) event).videoInfo, reportLists, "film");
                    reportViewDialog.showAtLocation(mRlvRecommendVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else if (event instanceof VideoPlayListenEvent) {
                if (((VideoPlayListenEvent) event).from_way == 13) {
                    currentPlayPosition = ((VideoPlayListenEvent) event).pos;
                    multiTypeAdapter.notifyItemChanged(((VideoPlayListenEvent) event).pos, ((VideoPlayListenEvent) event).videoInfo);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player on pause, not only the ones in this list.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Fetches report reasons, keeps them in reportLists and caches them as JSON in the
     * "reportlist" property, so later getData calls skip the request. Errors are only logged,
     * leaving reportLists as it was.
     */
    public void reportList() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(params)
                .compose(SchedulersCompat.getInsatance().<BaseResponse<List<ReportList>>>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<ReportList>>>() {
                    @Override
                    public void call(BaseResponse<List<ReportList>> response) {
                        String json = GsonUtils.getInsatance().beanToJson(response);
                        Log.e("reportList==", json);
                        boolean result = GsonUtils.getInsatance().checkIsObjSuccess(json);
                        if (result) {
                            reportLists = response.getData();
                            MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(response.getData()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        try {
                            Log.e("throwable==", throwable.getMessage());
                        } catch (Exception e) {

                        }
                    }
                });
        addSubscription(subscription);
    }
}

/*
 * Shows a paginated feed of recommended videos and plays them inline. Each row fills the full
 * width of the grid. Pages come from api.recommendHome: the first page replaces the list, and
 * later pages are appended. Playback is tied to the screen: the playing video is released when its
 * row scrolls away (unless it is fullscreen), resumed in onResume and released in onPause. When a
 * video finishes, the list scrolls past it and the next item is flagged to autoplay. Event-bus
 * events tagged with source 10 refresh single rows or open the report dialog. The report reasons
 * it needs are cached in an application property.
 */
package com.selretor.phonelive.ui.fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.entity.response.choice.NewRecommend;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.event.UpdateZanNumsEvent;
import com.selretor.phonelive.event.VideoPlayListenEvent;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceNewRecommendItemBinder;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.ReportViewDialog;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RecommendVideoTabFragment extends LazyFragment implements IEventBus {
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;
    private MultiTypeAdapter multiTypeAdapter;
    private Items items;
    private ChoiceNewRecommendItemBinder choiceAdapter;
    /**
     * One-based page number sent as "p". It is raised before a load-more request and lowered again
     * if that request cannot run or fails, so the next attempt asks for the same page.
     */
    private int page = 1;
    private GridLayoutManager layoutManager;
    private ReportViewDialog reportViewDialog;
    private List<ReportList> reportLists;
    /**
     * Adapter position of the row last reported by a VideoPlayListenEvent; -1 until such an event
     * arrives.
     */
    private int currentPlayPosition = -1;
    /**
     * The items of the most recently received non-empty page.
     */
    private List<VideoInfo> itemBeans;

    public static RecommendVideoTabFragment newInstance() {
        RecommendVideoTabFragment fragment = new RecommendVideoTabFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // The grid has two spans, but the lookup below gives every row both spans, so the list
        // shows as a single column.
        layoutManager = new GridLayoutManager(getContext(), 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //所有的都占两个span，就是占满一行的意思；
                return 2;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRlvRecommendVideo.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter();
        // The 10 given here is the same source value that onEvent compares against from_way and
        // from to pick out events for this list.
        choiceAdapter = new ChoiceNewRecommendItemBinder(api, 10,false);
        multiTypeAdapter.register(VideoInfo.class, choiceAdapter);
        mRlvRecommendVideo.setAdapter(multiTypeAdapter);

        mRlvRecommendVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // A row leaving the window matters only if its player holds the data source
                // JZMediaManager is playing now. In that case every video is released, so
                // scrolled-off playback stops. Fullscreen playback is kept because the detached
                // row is not the one on screen.
                JZVideoPlayer jzvd = view.findViewById(R.id.nvp_videoDetail);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns JZVideoPlayer to playing when the fragment resumes; onPause releases all videos.
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void initEvent() {

        // Starts the automatic refresh only when this tab is visible to the user.
        if (mRefreshLayout != null && getUserVisibleHint()) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    /**
     * Offline, it stops the refresh spinner, undoes the page step and shows the no-network layout.
     * Online, it requests page `page`. The report-reason list is loaded on the online path only.
     */
    private void getData() {
        if (!Util.checkNetwork(getActivity())) {
            mRefreshLayout.stopRefresh(true);
            // Example: a load-more raised page from 2 to 3; with no network it drops back to 2.
            // Page 1 is never lowered.
            if (page > 1) {
                page = page - 1;
            }
            isShowNetLayout(false, mRlvRecommendVideo, mRefreshLayout);
        } else {
            isShowNetLayout(true, mRlvRecommendVideo, mRefreshLayout);
            if (page == 1) {
                // A fresh Items for page 1 leaves the list empty, so the response handler takes
                // its "first load" branch and replaces everything the adapter showed.
                items = new Items();
            }
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(getActivity()));
            map.put("p", page);
            Subscription subscription = api.recommendHome(map).compose(SchedulersCompat.<BaseResponse<NewRecommend>>getInsatance().<BaseResponse<NewRecommend>>applyIoSchedulers())
                    .subscribe(
                            response -> {
                                // Both indicators are stopped for every successful response,
                                // whether or not it holds data.
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.stopRefresh(true);
                                    mRefreshLayout.stopLoadMore(true);
                                }
                                String toJson = GsonUtils.getInsatance().beanToJson(response);
                                // The response is turned back into JSON and checked by
                                // checkIsObjSuccess; its data is used only when that check passes.
                                boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                if (strJson) {
                                    NewRecommend oData = response.getData();
                                    if (oData != null && oData.getItem().size() > 0) {
                                        itemBeans = oData.getItem();

                                        // An empty list means a first page: all items are added,
                                        // then the adapter gets one full refresh. Otherwise each
                                        // new item is appended and announced at its own index.
                                        // Example: 10 shown plus 10 new gives inserts at 10
                                        // through 19.
                                        if (items.size() == 0) {//第一次进入app
                                            for (VideoInfo itemBean : itemBeans) {
                                                items.add(itemBean);
                                            }
                                            multiTypeAdapter.setItems(items);
                                            multiTypeAdapter.notifyDataSetChanged();
                                        } else {
                                            for (int i = 0; i < itemBeans.size(); i++) {
                                                items.add(itemBeans.get(i));
                                                multiTypeAdapter.notifyItemInserted(items.size() - 1);
                                            }
                                        }

                                    } else if (mRefreshLayout != null) {
                                        // An empty page only ends the load-more indicator; the
                                        // existing rows stay.
                                        mRefreshLayout.stopLoadMore(true);
                                    }
                                }
                            }, throwable -> {
                                ThrowableExtension.printStackTrace(throwable);
                                // A failed load-more rolls page back so the same page is requested
                                // next time.
                                if (page > 1) {
                                    page = page - 1;
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.stopRefresh(true);
                                    mRefreshLayout.stopLoadMore(true);
                                }
                            });
            addSubscription(subscription);

            // Report reasons are fetched from the server only when nothing is cached under
            // "reportlist". Otherwise the cached JSON is parsed into reportLists.
            if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
                reportList();
            } else {
                reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance()
                        .getProperty("reportlist"), ReportList.class);
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initClickListener() {
        super.initClickListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1, which also clears the list in getData.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // A load-more asks for the next page; getData undoes this step if the request
                // cannot be made or fails.
                page = page + 1;
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });


        choiceAdapter.setPlayListener(new ChoiceNewRecommendItemBinder.VideoPlayListener() {
            @Override
            public void onComplete(int state) {//完整播放的时候需要自动往下滑动
                TLog.error("state:" + state);
                // state is treated as the adapter position of the finished item. It is turned into
                // a child index by subtracting the first visible position. Example: state 5 with
                // position 3 first visible gives child 2. Scrolling by the child's top plus its
                // height moves its bottom edge to the top of the list.
                View view = mRlvRecommendVideo.getChildAt(state - layoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    Log.e("", "ijkVideoView view height:" + view.getHeight() + ",top :" + view.getTop());
                    mRlvRecommendVideo.smoothScrollBy(0, view.getHeight() + view.getTop());
                    multiTypeAdapter.notifyDataSetChanged();
                }


                // The next item is flagged to autoplay and rebound with a payload. The bounds
                // check skips this when the finished item is the last one.
                if (state + 1 < items.size()) {
                    VideoInfo videoInfo = (VideoInfo) items.get(state + 1);
                    videoInfo.setAutoPlay(true);
                    multiTypeAdapter.notifyItemChanged(state + 1, videoInfo);
                }
            }
        });
    }

    /**
     * Fetches the report reasons on the IO scheduler and handles the result on the main thread. On
     * a success check it keeps the list and stores it as JSON under "reportlist", so later getData
     * calls skip the request. Failures are only logged.
     */
    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map).compose(SchedulersCompat.<BaseResponse<List<ReportList>>>getInsatance().<BaseResponse<List<ReportList>>>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            Log.e("reportList==", toJson);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                reportLists = response.getData();
                                MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(response.getData()));
                            }
                        }, throwable -> {
                            ThrowableExtension.printStackTrace(throwable);
                            // Anything thrown while logging the failure message is swallowed.
                            try {
                                Log.e("throwable==", throwable.getMessage());
                            } catch (Exception e) {
                            }
                        });
        addSubscription(subscription);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Row-update events carry a source value; only those with 10 apply to this list. They
        // rebind position pos with the event's VideoInfo as the payload.
        if (event instanceof RefreshVideoListEvent) {
            if (((RefreshVideoListEvent) event).from_way == 10) {
                multiTypeAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos, ((RefreshVideoListEvent) event).videoInfo);
            }
        } else if (event instanceof PayVideoManagerEvent) {
            if (((PayVideoManagerEvent) event).from_way == 10) {
                multiTypeAdapter.notifyItemChanged(((PayVideoManagerEvent) event).position, ((PayVideoManagerEvent) event).videoInfo);
            }
        } else if (event instanceof PopReportViewEvent) {   //点击举报按钮
            // The report dialog opens only once report reasons are loaded and the event's source
            // is 10. It anchors at the bottom centre over the list.
            if (reportLists != null && reportLists.size() > 0) {
                if (((PopReportViewEvent) event).from == 10) {//从推荐页面过来
                    reportViewDialog = new ReportViewDialog(getActivity(), ((PopReportViewEvent) event).videoInfo, reportLists, "film");
                    reportViewDialog.showAtLocation(mRlvRecommendVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        } else if (event instanceof VideoPlayListenEvent) {
            if (((VideoPlayListenEvent) event).from_way == 10) {
                currentPlayPosition = ((VideoPlayListenEvent) event).pos;
                multiTypeAdapter.notifyItemChanged(((VideoPlayListenEvent) event).pos, ((VideoPlayListenEvent) event).videoInfo);
            }

        } else if (event instanceof UpdateZanNumsEvent) {
            // Unlike the other events, this one is not filtered by source. The like flag and count
            // are written into the VideoInfo at pos in items, and that row is rebound.
            boolean isZan = ((UpdateZanNumsEvent) event).isZan();
            String zanNums = ((UpdateZanNumsEvent) event).getZanNums();
            int pos = ((UpdateZanNumsEvent) event).getPos();
            VideoInfo videoInfo = (VideoInfo) items.get(pos);
            videoInfo.setIs_zan(isZan);
            videoInfo.setZan_sum(zanNums);
            items.set(pos, videoInfo);
            multiTypeAdapter.notifyItemChanged(pos, videoInfo);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Every video is released whenever the fragment pauses.
        JZVideoPlayer.releaseAllVideos();
    }
}

/*
 * Lists the videos of one type and channel, both taken from the fragment arguments, in a
 * refreshable list that pages by page number. Refresh resets the page to 1 and load-more
 * increments it, and getData either replaces or extends the shared items list. On WiFi the
 * binder's play listener scrolls the item just reported out of view and flags the next item to
 * auto-play. A video whose row leaves the screen is released unless it is in full screen. Bus
 * events tagged with from_way 11, the value the binder is built with, redraw single rows, and like
 * updates change the stored VideoInfo before redrawing.
 */
package com.selretor.phonelive.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseFragment;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.event.UpdateZanNumsEvent;
import com.selretor.phonelive.event.VideoPlayListenEvent;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceNewRecommendItemBinder;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.view.DividerItemDecoration;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class VideoClassifyFragment extends BaseFragment implements IEventBus {

    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_ll)
    LinearLayout llEmpty;
    private String type;
    private GridLayoutManager layoutManager;
    private MultiTypeAdapter multiTypeAdapter;
    private ChoiceNewRecommendItemBinder choiceNewRecommendItemBinder;
    /**
     * One-based page sent as "p"; page 1 means the list is replaced, not extended.
     */
    private int page = 1;
    private Items items;
    private List<VideoInfo> oData;
    private String channel;
    /**
     * Set from play and refresh events; starts at -1.
     */
    private int currentPlayPosition = -1;

    public static VideoClassifyFragment newInstance(String type, String channel) {
        VideoClassifyFragment videoClassifyFragment = new VideoClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("channel", channel);
        videoClassifyFragment.setArguments(bundle);
        return videoClassifyFragment;
    }

    @Override
    protected void managerArguments(Bundle bundle) {
        super.managerArguments(bundle);
        // Defaults apply when an argument is missing.
        type = bundle.getString("type", "0");
        channel = bundle.getString("channel", "4");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        // With every position spanning both columns, the grid behaves as a single-column list.
        layoutManager = new GridLayoutManager(getContext(), 2);
        GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        };
        layoutManager.setSpanSizeLookup(mSpanSizeLookup);
        mRlvRecommendVideo.setLayoutManager(layoutManager);
        multiTypeAdapter = new MultiTypeAdapter();
        // The 11 passed here is the from_way value that onEvent matches before acting on an event.
        choiceNewRecommendItemBinder = new ChoiceNewRecommendItemBinder(api, 11, false);
        multiTypeAdapter.register(VideoInfo.class, choiceNewRecommendItemBinder);
        mRlvRecommendVideo.addItemDecoration(new DividerItemDecoration(mthis, 4));
        mRlvRecommendVideo.setAdapter(multiTypeAdapter);
        // Reached with an adapter position; nothing happens unless the device is on WiFi.
        choiceNewRecommendItemBinder.setPlayListener(position -> {
            TLog.error("state:" + position);
            if (isWiFiEnable(getActivity())) {
                // getChildAt counts only attached children, so the adapter position is shifted by
                // the first visible one, e.g. position 5 with position 3 first visible gives child
                // 2; null when the row is not attached.
                View itemView = mRlvRecommendVideo.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
                if (null != itemView) {
                    Log.e("", "ijkVideoView view height:" + itemView.getHeight() + "," + "top :" + itemView.getTop());
                    // Height plus top is the row's bottom edge, so scrolling by it moves the row
                    // out of view, e.g. top -100 and height 600 scroll by 500.
                    int lastY = itemView.getHeight() + itemView.getTop();
                    mRlvRecommendVideo.smoothScrollBy(0, lastY);
                    multiTypeAdapter.notifyDataSetChanged();
                }

                // 如果下一个条目不越界情况下，让其播放
                if (position + 1 < items.size()) {
                    VideoInfo videoInfo = (VideoInfo) items.get(position + 1);
                    if (videoInfo != null) {
                        videoInfo.setAutoPlay(true);
                        multiTypeAdapter.notifyItemChanged(position + 1, videoInfo);
                    }
                }
            }
        });
        mRlvRecommendVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases playback only when this row's player holds the current data source and
                // the active player is not in full screen, so a full-screen video keeps playing.
                JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.nvp_videoDetail);
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                    if (player != null && player.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }

    /**
     * 判断当前是不是WiFi
     */
    public static boolean isWiFiEnable(Context context) {
        // True only when an active network exists, is available and is WiFi; false if no
        // ConnectivityManager is returned.
        boolean isWifi = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isWifi = activeNetwork != null
                    && activeNetwork.isAvailable()
                    && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return isWifi;
    }


    @Override
    protected void initEvent() {
        // Starts the first load through the refresh layout as soon as events are set up.
        if (null != mRefreshLayout) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    private void getData() {
        // A fresh list is built for page 1; later pages add to the existing one.
        if (page == 1) {
            items = new Items();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channel", channel);
        map.put("p", page);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.channelLists(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean b = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (b) {
                        oData = response.getData();
                        if (oData != null && oData.size() > 0) {
                            // An empty list means a first page: the adapter receives it and is
                            // fully redrawn. Otherwise each new row is inserted at its own index.
                            if (items.size() == 0) {
                                for (VideoInfo itemBean : oData) {
                                    items.add(itemBean);
                                }
                                multiTypeAdapter.setItems(items);
                                multiTypeAdapter.notifyDataSetChanged();
                                llEmpty.setVisibility(View.GONE);
                                mRlvRecommendVideo.setVisibility(View.VISIBLE);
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
                            // An empty first page shows the empty view; an empty later page keeps
                            // the list visible.
                            if (page == 1) {
                                llEmpty.setVisibility(View.VISIBLE);
                                mRlvRecommendVideo.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                mRlvRecommendVideo.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Undoes the load-more increment so the failed page is asked for again, e.g.
                    // page 3 fails, page returns to 2, the next load-more asks for 3.
                    if (page > 1) {
                        page--;
                    }
                    if (null != mRefreshLayout) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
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
                // Incremented before the request; a failed request puts it back.
                page++;
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

    public void onMessage(MessageEvent messageEvent) {
        TLog.error("state:" + messageEvent.flag);
        if (TextUtils.equals(messageEvent.flag, "videoComplete")) {
            TLog.error("state:" + (int) messageEvent.object + ",type:" + type);

        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Play, refresh and pay events are acted on only when tagged 11; each redraws its row with
        // the carried VideoInfo as payload.
        if (event instanceof VideoPlayListenEvent) {
            if (((VideoPlayListenEvent) event).from_way == 11) {
                currentPlayPosition = ((VideoPlayListenEvent) event).pos;
                multiTypeAdapter.notifyItemChanged(((VideoPlayListenEvent) event).pos, ((VideoPlayListenEvent) event).videoInfo);
            }
        } else if (event instanceof RefreshVideoListEvent) {
            if (((RefreshVideoListEvent) event).from_way == 11) {
                currentPlayPosition = ((RefreshVideoListEvent) event).pos;
                multiTypeAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos, ((RefreshVideoListEvent) event).videoInfo);
            }
        } else if (event instanceof PayVideoManagerEvent) {
            if (((PayVideoManagerEvent) event).from_way == 11) {
                multiTypeAdapter.notifyItemChanged(((PayVideoManagerEvent) event).position, ((PayVideoManagerEvent) event).videoInfo);
            }
        } else if (event instanceof UpdateZanNumsEvent) {

            // Unlike the other events this one has no from_way check: pos indexes items directly,
            // and the stored VideoInfo gets the new like state and count before its row is
            // redrawn.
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
}

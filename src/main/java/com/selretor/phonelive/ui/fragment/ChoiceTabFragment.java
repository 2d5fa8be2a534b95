/*
 * Builds a sectioned video feed in a two-column grid. A refresh sends one request for the home
 * sections, getItems flattens the result into a list of a banner, Category headers and section
 * rows, and getNewcommend then appends the first newest-video page before the list reaches the
 * adapter. Load-more appends further pages of that tail, while bus events swap section rows in
 * place, rebind single rows, or reload the tail when a channel is chosen. The fields items,
 * counts, page and channel are shared by all these paths: counts locates where the newest-video
 * block starts, and page and channel shape each newFilm request.
 */
package com.selretor.phonelive.ui.fragment;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.entity.response.choice.Category;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.entity.response.choice.NewRecommend;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.ChannelChooseEvent;
import com.selretor.phonelive.event.ChoiceClickEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.MasterItemEvent;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.event.UpdateZanNumsEvent;
import com.selretor.phonelive.event.VideoAutoCompleteEvent;
import com.selretor.phonelive.event.VideoPlayListenEvent;
import com.selretor.phonelive.ui.activity.LoginActivity;
import com.selretor.phonelive.ui.activity.VideoChannelActivity;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.CategoryItemViewBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceBannerItemBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceChosenRecommendItemBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceEveryBodyLikeItemBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceMasterRecommendItemBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceNewRecommendItemBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceOnlineLiveItemBinder;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.EveryBodyLikeItemDecoration;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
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

/**
 * Every handler that edits the feed indexes into items by adapter position, so items and the
 * adapter's list must keep the same order for those positions to match the rows on screen.
 */
public class ChoiceTabFragment extends LazyFragment implements IEventBus{
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRlvRecommendVideo;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_recommend)
    ImageView mIvRecommend;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.iv_choose)
    ImageView mIvChoose;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Rebuilt as a new instance on each getItems call; load-more and event handlers then mutate it
     * in place and notify the adapter of each change.
     */
    private Items items;
    /**
     * Column count of the grid; the span lookup gives one column to the two ItemBean row types and
     * the full width to every other row.
     */
    private static int SPAN_COUNT = 2;
    private GridLayoutManager layoutManager;
    /**
     * Adapter position last reported by a VideoPlayListenEvent whose from_way is 3; stays -1 until
     * such an event arrives.
     */
    int currentPlayPosition = -1;
    /**
     * One-based page number sent as "p" to newFilm. It is reset to 1 on refresh and on channel
     * change, incremented by load-more, and decremented again when a load-more request errors.
     */
    private int page = 1;
    /**
     * Adapter position of the header whose section was clicked, taken from ChoiceClickEvent; the
     * replacement rows for that section are written from pos + 1 onward.
     */
    private int pos;
    private ReportViewDialog reportViewDialog;
    /**
     * Report reasons, filled from the cached "reportlist" property or from reportList(); the
     * report dialog opens only while this list is non-empty.
     */
    private List<ReportList> reportLists;
    /**
     * Kept from the last getItems call so that a MasterItemEvent can check whether the master
     * section has become empty.
     */
    private ChoiceAllList.MasterRecommend masterRecommend;

    private List<VideoInfo> videoInfoList;
    /**
     * Rows contributed by the sections before the newest-video block, not counting the banner. For
     * example, live (2) + four liked items (1+4) + four chosen items (1+4) + master (2) = 14. With
     * the banner at index 0, the newest header then sits at 15 (counts+1) and the first newest
     * video at 16 (counts+2).
     */
    private int counts = 0;
    /**
     * Channel id sent with every newFilm request; starts at "0" and is replaced by the id from a
     * ChannelChooseEvent.
     */
    private String channel = "0";

    /**
     * Invoked by onEvent for a ChoiceClickEvent with flag "recommendLive"; nothing happens if no
     * listener has been set.
     */
    public interface IRecommendLiveBackListener{
        void onRecommendLiveItemClick();
    }

    public IRecommendLiveBackListener iRecommendLiveBackListener;

    public void setiRecommendLiveBackListener(IRecommendLiveBackListener iRecommendLiveBackListener) {
        this.iRecommendLiveBackListener = iRecommendLiveBackListener;
    }

    /**
     * Invoked by onEvent for a ChoiceClickEvent with flag "masterRecommend"; nothing happens if no
     * listener has been set.
     */
    public interface ICallBackListener{
        void onItemClick();
    }

    public ICallBackListener listener;

    public void setCallBackListener(ICallBackListener listener){
        this.listener = listener;
    }

    public static ChoiceTabFragment newInstance() {
        ChoiceTabFragment fragment = new ChoiceTabFragment();
        return fragment;
    }

    public ChoiceTabFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    /**
     * Sets up the grid, the span rules, the item decoration, one binder per row class, and a
     * detach hook that stops playback when a playing row scrolls away.
     */
    @Override
    protected void initView() {
        super.initView();
        mRlvRecommendVideo.setBackgroundColor(getResources().getColor(R.color.white));
        layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // The lookup refers to multiTypeAdapter before that field is assigned below. This works
        // because the lookup only runs during layout, after setAdapter has been called.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                multiTypeAdapter.getItemCount();
                // Reads the adapter's own list, so it relies on items having been handed over
                // through setItems. For example, a ChosenRecommend ItemBean gets span 1 and shares
                // its row, while a VideoInfo gets span 2.
                Object o = multiTypeAdapter.getItems().get(position);
                return o instanceof ChoiceAllList.EveryBodyLike.ItemBean
                        || o instanceof ChoiceAllList.ChosenRecommend.ItemBean
                        ? 1 : SPAN_COUNT;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRlvRecommendVideo.setLayoutManager(layoutManager);
        mRlvRecommendVideo.addItemDecoration(new EveryBodyLikeItemDecoration(getActivity()));
        multiTypeAdapter = new MultiTypeAdapter();
        // The adapter picks a binder by the runtime class of each element in items, so each class
        // added to items needs a registration here.
        multiTypeAdapter.register(ChoiceAllList.SlideBean.class,
                new ChoiceBannerItemBinder(getActivity()));
        multiTypeAdapter.register(Category.class, new CategoryItemViewBinder());
        multiTypeAdapter.register(ChoiceAllList.OnlineLive.class,
                new ChoiceOnlineLiveItemBinder(this, getActivity()));
        multiTypeAdapter.register(Category.class, new CategoryItemViewBinder());
        multiTypeAdapter.register(ChoiceAllList.EveryBodyLike.ItemBean.class, new ChoiceEveryBodyLikeItemBinder());
        multiTypeAdapter.register(Category.class, new CategoryItemViewBinder());
        multiTypeAdapter.register(ChoiceAllList.ChosenRecommend.ItemBean.class, new ChoiceChosenRecommendItemBinder());
        multiTypeAdapter.register(Category.class, new CategoryItemViewBinder());
        multiTypeAdapter.register(ChoiceAllList.MasterRecommend.class, new ChoiceMasterRecommendItemBinder(api));
        multiTypeAdapter.register(Category.class, new CategoryItemViewBinder());
        // onEvent acts on player, payment, refresh and report events only when their source value
        // is 3, the same number passed to this binder.
        multiTypeAdapter.register(VideoInfo.class, new ChoiceNewRecommendItemBinder(api, 3, false));
        mRlvRecommendVideo.setAdapter(multiTypeAdapter);
        // When a row holding a player detaches and that player's sources include the current media
        // source, all videos are released. A fullscreen player is left running even though its row
        // has scrolled off.
        mRlvRecommendVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.nvp_videoDetail);
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects,
                        JZMediaManager.getCurrentDataSource())) {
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
        // Resumes the JZ playback that onPause paused.
        JZVideoPlayer.goOnPlayOnResume();
    }

    /**
     * The first load is started through the refresh layout rather than by calling getData
     * directly, and only while the fragment is visible to the user.
     */
    @Override
    protected void initEvent() {
        if (mRefreshLayout != null && getUserVisibleHint()) {
            mRefreshLayout.setAutoRefresh(true); //设置自动 第一次进来时的刷新
        }
    }

    /**
     * Without a network, this stops the spinner and swaps in the no-network layout. Otherwise it
     * requests the home sections, and on success the sections go through getItems and then
     * getNewcommend. It also loads report reasons, from the cache or from the network.
     */
    private void getData() {
        if (!Util.checkNetwork(getActivity())) {
            mRefreshLayout.stopRefresh(true);
            isShowNetLayout(false, mRlvRecommendVideo, mRefreshLayout);
        } else {
            isShowNetLayout(true, mRlvRecommendVideo, mRefreshLayout);
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(getActivity()));
            // Sends only the common parameters; page and channel apply only to the newFilm
            // requests.
            Subscription subscribe = api.homePageChoice(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(o -> {
                                String s = GsonUtils.getInsatance().beanToJson(o);
                                boolean objSuccess = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                // If the response fails the success check, only the spinner stops
                                // and the list already on screen stays as it was.
                                if (objSuccess) {
                                    getItems(o.getData());
                                } else if (mRefreshLayout != null) {
                                    mRefreshLayout.stopRefresh(true);
                                }
                            }
                            , throwable -> {
                                ThrowableExtension.printStackTrace(throwable);
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.stopRefresh(true);
                                    mRefreshLayout.stopLoadMore(true);
                                }
                            }
                    );
            addSubscription(subscribe);
            // An empty cached "reportlist" value means no reasons have been stored yet, so they
            // are fetched; otherwise the cached JSON is parsed into reportLists.
            if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
                reportList();
            } else {
                reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
            }
        }
    }

    /**
     * Adds sections in a fixed order: banner, live, liked, chosen, master. A section is included
     * only when it is non-null with at least one item, and each included row raises counts. counts
     * is added to, not reset, so it depends on onRefresh having zeroed it.
     */
    private void getItems(ChoiceAllList choiceAllList) {
        items = new Items();
        ChoiceAllList.SlideBean slide = choiceAllList.getSlide();
        if (slide != null) {
            items.add(slide);
        }

        //直播推薦
        Category etcCategory1 = new Category();
        ChoiceAllList.OnlineLive onlineLive = choiceAllList.getOnlineLive();
        // The live section adds two rows, its header and a single block row holding all live
        // items, hence counts + 2.
        if (onlineLive != null && onlineLive.getItem().size() > 0) {
            etcCategory1.setTitle(onlineLive.getTitle());
            etcCategory1.setFlagVal("recommendLive");
            items.add(etcCategory1);
            items.add(onlineLive);
            counts = counts+2;
        }

        //大家都在喜欢
        Category etcCategory2 = new Category();
        ChoiceAllList.EveryBodyLike everyBodyLike = choiceAllList.getEveryBodyLike();
        // The liked section adds its header plus one grid cell per item; four items add five rows
        // to counts.
        if (everyBodyLike != null && everyBodyLike.getItem().size() > 0) {
            etcCategory2.setTitle(everyBodyLike.getTitle());
            etcCategory2.setFlagVal("everyBodyLike");
            items.add(etcCategory2);
            counts = counts+1;
            List<ChoiceAllList.EveryBodyLike.ItemBean> itemBeans = everyBodyLike.getItem();
            for (ChoiceAllList.EveryBodyLike.ItemBean itemBean : itemBeans) {
                items.add(itemBean);
            }
            counts = counts+itemBeans.size();
        }

        //精选推荐
        Category etcCategory3 = new Category();
        ChoiceAllList.ChosenRecommend chosenRecommend = choiceAllList.getChosenRecommend();
        if (chosenRecommend != null && chosenRecommend.getItem().size() > 0) {
            etcCategory3.setTitle(chosenRecommend.getTitle());
            etcCategory3.setFlagVal("chosenRecommend");
            items.add(etcCategory3);
            counts = counts+1;
            List<ChoiceAllList.ChosenRecommend.ItemBean> item = chosenRecommend.getItem();
            for (ChoiceAllList.ChosenRecommend.ItemBean cci : item) {
                items.add(cci);
            }
            counts = counts+item.size();
        }

        //达人推荐
        Category etcCategory4 = new Category();
        // Stored in a field rather than a local so that later MasterItemEvents can inspect it.
        masterRecommend = choiceAllList.getMasterRecommend();
        if (masterRecommend != null && masterRecommend.getItem().size() > 0) {
            etcCategory4.setTitle(masterRecommend.getTitle());
            etcCategory4.setFlagVal("masterRecommend");
            items.add(etcCategory4);
            items.add(masterRecommend);
            counts = counts+2;
        }
        // The list built above reaches the adapter only inside the newFilm callbacks. If that
        // request's result does not pass the success check, the freshly built sections are not
        // shown.
        getNewcommend();
    }

    /**
     * Wires the scroll listener that shows the floating header, the refresh and load-more
     * callbacks, and the channel icon click.
     */
    @RequiresApi(api = 23)
    @Override
    protected void initClickListener() {
        super.initClickListener();
        mRlvRecommendVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRlvRecommendVideo != null) {
                    RecyclerView.LayoutManager layoutManager = mRlvRecommendVideo.getLayoutManager();
                    View firstVisiblItem = layoutManager.getChildAt(0);
                    // Position of the first attached child, taken as the topmost visible row.
                    // Being greater than counts means the newest header, at counts+1 when the
                    // banner is present, has reached the top. With counts 14, the header appears
                    // from position 15.
                    int firstVisibleItemPosition = layoutManager.getPosition(firstVisiblItem);
                    if (firstVisibleItemPosition > counts) {
                        // Shows the floating header for the newest-video block, with its label,
                        // icon, and the channel-choose button.
                        rl.setVisibility(View.VISIBLE);
                        mIvRecommend.setImageResource(R.mipmap.new_recommend_iv);
                        mTvRecommend.setText("最新推荐");
                        mIvChoose.setVisibility(View.VISIBLE);
                        mIvChoose.setImageResource(R.mipmap.new_recommend);
                    } else {
                        rl.setVisibility(View.GONE);
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // page returns to 1 before the request is built. counts is zeroed after getData
                // only sends the request, so getItems recounts from zero when the result comes
                // back.
                page = 1;
                getData();
                counts = 0;
            }

            // Fetches the next page for the current channel and appends each video to the end of
            // items. On error, page is moved back, so the next attempt asks for the same page
            // again; for example, page goes 1 → 2 on the call and back to 1 on the error.
            @Override
            public void onLoadMore() {
                if (!Util.checkNetwork(getActivity())) {
                    mRefreshLayout.stopLoadMore(true);
                    isShowNetLayout(false, mRlvRecommendVideo, mRefreshLayout);
                } else {
                    isShowNetLayout(true, mRlvRecommendVideo, mRefreshLayout);
                    page = page + 1;
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.putAll(ApiFactory.getCommonParameters(getActivity()));
                    parameters.put("p", page);
                    parameters.put("channel", channel);
                    Subscription subscribe = api.newFilm(parameters)
                            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o2 -> {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.stopRefresh(true);
                                            mRefreshLayout.stopLoadMore(true);
                                        }
                                        String s1 = GsonUtils.getInsatance().beanToJson(o2);
                                        boolean objSuccess2 = GsonUtils.getInsatance().checkIsObjSuccess(s1);
                                        if (objSuccess2) {
                                            NewRecommend data = o2.getData();
                                            // An empty or missing page appends nothing, but page
                                            // keeps its incremented value.
                                            if (data != null && data.getItem().size() > 0) {
                                                List<VideoInfo> itemBeans = data.getItem();
                                                for (int i1 = 0; i1 < itemBeans.size(); i1++) {
                                                    items.add(itemBeans.get(i1));
                                                    // The element just added is the last one, so its
                                                    // index is size − 1, and that single position is
                                                    // notified as inserted.
                                                    int positionStart = items.size() - 1;
                                                    multiTypeAdapter.notifyItemInserted(positionStart);
                                                }
                                            }
                                        }
                                    }
                                    , throwable -> {
                                        ThrowableExtension.printStackTrace(throwable);
                                        page = page - 1;
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.stopLoadMore(true);
                                        }
                                    }
                            );
                    addSubscription(subscribe);
                }
            }

            @Override
            public void onLoadBottom() {

            }
        });

        // A non-empty user id opens the channel screen with flag "choice"; otherwise the login
        // screen is opened.
        mIvChoose.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(MyApplication.getInstance().getUserId_2())) {//登陆进去了
                Bundle bundle = new Bundle();
                bundle.putString("flag", "choice");
                gotoActivity(VideoChannelActivity.class, false, bundle);
            } else {
                gotoActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Dispatches on the concrete event type. Only the branches that match the source values named
     * below change the list.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof ChoiceClickEvent) {
                String flagVal = ((ChoiceClickEvent) event).getFlag();
                pos = ((ChoiceClickEvent) event).getPos();
                Subscription subscribe = null;
                switch (flagVal) {
                    case "recommendLive":
                        if (iRecommendLiveBackListener != null){
                            iRecommendLiveBackListener.onRecommendLiveItemClick();
                        }
                        break;
                    // Fetches a new liked batch and overwrites the rows after the header in place.
                    // With pos 3 and four items, rows 4 to 7 are replaced. pos is read from the
                    // field when the response arrives, so a later click changes which rows get
                    // written.
                    case "everyBodyLike":
                        Map<String, Object> parameters = new HashMap<>();
                        parameters.putAll(ApiFactory.getCommonParameters(getActivity()));
                        subscribe = api.everyBodyLike(parameters)
                                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                                .subscribe(o -> {
                                    String s = GsonUtils.getInsatance().beanToJson(o);
                                    boolean checkIsObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                    if (checkIsObjSuccess) {
                                        ChoiceAllList.EveryBodyLike data = o.getData();
                                        // This local list hides the field of the same name, which
                                        // is why the field is reached through
                                        // ChoiceTabFragment.this.items.
                                        List<ChoiceAllList.EveryBodyLike.ItemBean> items = data.getItem();
                                        for (int i = 0; i < items.size(); i++) {
                                            ChoiceTabFragment.this.items.set(pos + 1 + i, items.get(i));
                                            multiTypeAdapter.notifyItemChanged(pos+1+i, items.get(i));
                                        }
                                    }
                                }, throwable -> ThrowableExtension.printStackTrace(throwable));
                        break;
                    case "chosenRecommend":
                        Map<String, Object> parameters2 = new HashMap<>();
                        parameters2.putAll(ApiFactory.getCommonParameters(getActivity()));
                        subscribe = api.chosenRecommend(parameters2)
                                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                                .subscribe(o -> {
                                    String s = GsonUtils.getInsatance().beanToJson(o);
                                    boolean checkIsObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                    if (checkIsObjSuccess) {
                                        ChoiceAllList.ChosenRecommend data = o.getData();
                                        List<ChoiceAllList.ChosenRecommend.ItemBean> item = data.getItem();
                                        for (int i = 0; i < item.size(); i++) {
                                            // Here items is the field, because the local in this
                                            // branch is named item. Rows pos+1 onward are replaced
                                            // one for one.
                                            items.set(pos + 1 + i, item.get(i));
                                            multiTypeAdapter.notifyItemChanged(pos+1+i, item.get(i));
                                        }
                                    }
                                }, throwable -> ThrowableExtension.printStackTrace(throwable));
                        break;
                    case "masterRecommend":
                        if (listener != null){
                            listener.onItemClick();
                        }
                        break;
                    case "newRecommend":
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "choice");
                        gotoActivity(VideoChannelActivity.class, false, bundle);
                        break;
                    default:
                        break;
                }
                // Only the two section-refresh branches create a request, so the subscription is
                // tracked only when one was made.
                if (subscribe != null) addSubscription(subscribe);
            } else if (event instanceof PayVideoManagerEvent) {
                // Rebinds the row at the event's position with its video as payload, but only when
                // the event comes from source 3.
                if (((PayVideoManagerEvent) event).from_way == 3) {
                    multiTypeAdapter.notifyItemChanged(((PayVideoManagerEvent) event).position, ((PayVideoManagerEvent) event).videoInfo);
                }
            } else if (event instanceof VideoPlayListenEvent) {
                if (((VideoPlayListenEvent) event).from_way == 3) {
                    // Records the playing position and rebinds that row with the event's video.
                    currentPlayPosition = ((VideoPlayListenEvent) event).pos;
                    multiTypeAdapter.notifyItemChanged(((VideoPlayListenEvent) event).pos, ((VideoPlayListenEvent) event).videoInfo);
                }
            } else if (event instanceof MasterItemEvent) {
                // This local pos hides the field. When the master section has no items left, the
                // row just before pos is removed and counts drops by one, so the newest block
                // offset still matches the list.
                int pos = ((MasterItemEvent) event).getPos();
                if (masterRecommend != null && masterRecommend.getItem().size() == 0) {
                    items.remove(pos - 1);
                    counts = counts - 1;
                }
                multiTypeAdapter.notifyDataSetChanged();
            } else if (event instanceof RefreshVideoListEvent) {
                if (((RefreshVideoListEvent) event).from_way == 3) {
                    multiTypeAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos, ((RefreshVideoListEvent) event).videoInfo);
                }
            } else if (event instanceof PopReportViewEvent) {
                // The dialog needs loaded reasons and an event from source 3. It is anchored at
                // the bottom centre of the list.
                if (reportLists != null && reportLists.size() > 0) {
                    if (((PopReportViewEvent) event).from == 3) {
                        reportViewDialog = new ReportViewDialog(getActivity(), ((PopReportViewEvent) event).videoInfo, reportLists, "film");
                        reportViewDialog.showAtLocation(mRlvRecommendVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            } else if (event instanceof VideoAutoCompleteEvent) {
                if (((VideoAutoCompleteEvent) event).mfrom_way == 3) {

                }
            }else if (event instanceof ChannelChooseEvent){
                // Switches channel and reloads the first page of the newest block. A result with
                // no videos leaves the current list untouched. Since page is set back to 1, the
                // next load-more asks for page 2 of the new channel.
                if (((ChannelChooseEvent) event).bean != null){
                    channel = ((ChannelChooseEvent) event).bean.getId();
                    page = 1;
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.putAll(ApiFactory.getCommonParameters(getActivity()));
                    parameters.put("p", page);
                    parameters.put("channel", channel);
                    Subscription subscribe = api.newFilm(parameters)
                            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o -> {
                                        String s = GsonUtils.getInsatance().beanToJson(o);
                                        boolean objSuccess = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                        if (objSuccess) {
                                            NewRecommend data1 = o.getData();
                                            List<VideoInfo> oDataItem = data1.getItem();
                                            // Counts every row after the newest header. For
                                            // example, 40 rows with counts 14 gives rvTotal 24.
                                            int rvTotal = items.size() - (counts + 2);
                                            if (oDataItem.size() > 0) {
                                                for (int i = 0; i < rvTotal; i++) {
                                                    // Removing index counts+2 repeatedly deletes every
                                                    // tail row in turn while keeping the header at
                                                    // counts+1; with the numbers above, indexes 16 to 39
                                                    // are cleared.
                                                    items.remove(counts+2);
                                                    multiTypeAdapter.notifyItemRemoved(counts+2);
                                                    multiTypeAdapter.notifyDataSetChanged();
                                                }
                                                // Scrolls to the newest header before the new videos
                                                // are inserted directly after it.
                                                mRlvRecommendVideo.scrollToPosition(counts+1);
                                                for (int i = 0; i < oDataItem.size(); i++) {
                                                    items.add(counts + 2 + i, oDataItem.get(i));
                                                    multiTypeAdapter.notifyItemInserted(counts + 2 + i);
                                                }
                                            }
                                        }
                                    }
                                    , throwable -> ThrowableExtension.printStackTrace(throwable)
                            );
                    addSubscription(subscribe);

                }
            }else if (event instanceof UpdateZanNumsEvent){
                // Updates the like flag and count on the VideoInfo at pos, then rebinds only that
                // row with the video as payload.
                boolean isZan = ((UpdateZanNumsEvent) event).isZan();
                String zanNums = ((UpdateZanNumsEvent) event).getZanNums();
                int pos = ((UpdateZanNumsEvent) event).getPos();
                // The video is read from the adapter list at pos, so a video from any loaded page
                // can be updated.
                VideoInfo videoInfo = (VideoInfo) items.get(pos);
                videoInfo.setIs_zan(isZan);
                videoInfo.setZan_sum(zanNums);
                items.set(pos, videoInfo);
                multiTypeAdapter.notifyItemChanged(pos, videoInfo);
            }
        }
    }

    /**
     * Requests page page of the newest videos for the current channel. On success, a header and
     * the videos are appended when the result is non-empty. The assembled items then replace the
     * adapter's list, which is when a refresh becomes visible. On error, the sections alone are
     * shown.
     */
    private void getNewcommend() {
        //最新推荐
        Category etcCategory5 = new Category();
        Map<String, Object> parameters3 = new HashMap<>();
        parameters3.putAll(ApiFactory.getCommonParameters(getActivity()));
        parameters3.put("p", page);
        parameters3.put("channel", channel);
        Subscription subscribe2 = api.newFilm(parameters3)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o1 -> {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            String s1 = GsonUtils.getInsatance().beanToJson(o1);
                            boolean objSuccess = GsonUtils.getInsatance().checkIsObjSuccess(s1);
                            if (objSuccess) {
                                NewRecommend data = o1.getData();
                                // A successful but empty page still hands the list over, so the
                                // sections appear without a newest block.
                                if (data.getItem().size() > 0) {
                                    etcCategory5.setTitle(data.getTitle());
                                    etcCategory5.setFlagVal("newRecommend");
                                    items.add(etcCategory5);
                                    videoInfoList = data.getItem();
                                    for (VideoInfo videoInfo : videoInfoList) {
                                        items.add(videoInfo);
                                    }
                                }
                                multiTypeAdapter.setItems(items);
                                multiTypeAdapter.notifyDataSetChanged();
                            }
                        }
                        , throwable -> {
                            ThrowableExtension.printStackTrace(throwable);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            // Even when the request errors, the sections built by getItems are
                            // shown, without the newest-video tail.
                            multiTypeAdapter.setItems(items);
                            multiTypeAdapter.notifyDataSetChanged();
                        }
                );
        addSubscription(subscribe2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the JZ player when the fragment pauses, so no video keeps playing while it is
        // not visible.
        JZVideoPlayer.goOnPlayOnPause();
    }

    /**
     * Fetches the report reasons, keeps them in reportLists, and stores their JSON under
     * "reportlist" so later getData calls read the cache instead of requesting again.
     */
    public void reportList() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.putAll(ApiFactory.getCommonParameters(mthis));
        // The observeOn call makes the main thread receive the result, where the field and the
        // application property are written.
        Subscription subscribe = api.reportList(parameters)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String s = GsonUtils.getInsatance().beanToJson(o);
                    Log.e("reportList==", s);
                    boolean objSuccess = GsonUtils.getInsatance().checkIsObjSuccess(s);
                    if (objSuccess) {
                        reportLists = o.getData();
                        MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(o.getData()));
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    // Any exception raised while logging the message is swallowed, so the error
                    // handler itself never throws.
                    try {
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {
                    }
                });
        addSubscription(subscribe);
    }

}

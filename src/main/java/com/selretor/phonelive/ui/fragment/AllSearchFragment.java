/*
 * Shows the combined search results and rebuilds them on each pull-to-refresh. getData sends the
 * stored keyword with type "all"; a successful response is flattened by getItems into one list of
 * section headers, result rows and optional see-all rows for videos, live rooms and users, which
 * replaces the adapter's contents. The report reasons come from an application property cache or
 * from a separate request, and a report dialog waits until they are loaded. Bus events forward
 * see-all taps to three optional callbacks and refresh video rows whose events carry the tag 5,
 * while playback is released when the playing row scrolls away or the fragment pauses.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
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
import com.selretor.phonelive.entity.response.AllSearchResponse;
import com.selretor.phonelive.entity.response.FansResponse;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.entity.response.choice.Category;
import com.selretor.phonelive.entity.response.choice.SearchCategory;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.event.SearchFocusPageEvent;
import com.selretor.phonelive.event.SearchMoreClickEvent;
import com.selretor.phonelive.event.VideoPlayListenEvent;
import com.selretor.phonelive.ui.adapter.binder.choicebinder.ChoiceNewRecommendItemBinder;
import com.selretor.phonelive.ui.adapter.binder.searchbinder.SearchCategoryItemViewBinder;
import com.selretor.phonelive.ui.adapter.binder.searchbinder.SearchLiveItemBinder;
import com.selretor.phonelive.ui.adapter.binder.searchbinder.SearchMoreItemBinder;
import com.selretor.phonelive.ui.adapter.binder.searchbinder.SearchUserItemBinder;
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

public class AllSearchFragment extends LazyFragment implements SearchLiveItemBinder.onCallBackListener, IEventBus {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_ll)
    View empty_ll;

    /**
     * Holds the list last passed to the adapter; onCallBackListener indexes it with adapter
     * positions, so it must stay the same object the adapter shows.
     */
    private MultiTypeAdapter multiTypeAdapter;
    private Items items;


    private ICallBackFilmListener iCallBackFilmListener;
    private ICallBackLiveListener iCallBackLiveListener;
    private ICallBackUserListener iCallBackUserListener;

    private SearchLiveItemBinder searchLiveItemBinder;

    /**
     * Replaced with the live section of every response, even when that section is null or empty;
     * taps do not read it.
     */
    private List<HotLiveListBean> hotLiveListBeans;

    /**
     * Starts at -1 and is set from the position carried by video play and refresh events.
     */
    private int currentPlayPosition = -1;
    private ReportViewDialog reportViewDialog;
    /**
     * Stays null until the cache or the request supplies it; report dialogs are skipped while it
     * is null or empty.
     */
    private List<ReportList> reportLists;

    public void setiCallBackFilmListener(ICallBackFilmListener iCallBackFilmListener) {
        this.iCallBackFilmListener = iCallBackFilmListener;
    }

    public void setiCallBackLiveListener(ICallBackLiveListener iCallBackLiveListener) {
        this.iCallBackLiveListener = iCallBackLiveListener;
    }

    public void setiCallBackUserListener(ICallBackUserListener iCallBackUserListener) {
        this.iCallBackUserListener = iCallBackUserListener;
    }

    public AllSearchFragment() {
    }

    public static AllSearchFragment newInstance() {
        return new AllSearchFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mthis));
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(Category.class, new SearchCategoryItemViewBinder());
        // The 5 passed here is the same value onEvent requires in from_way and from before it
        // handles video and report events.
        multiTypeAdapter.register(VideoInfo.class, new ChoiceNewRecommendItemBinder(api, 5, true));
        multiTypeAdapter.register(SearchCategory.class, new SearchMoreItemBinder());

        multiTypeAdapter.register(Category.class, new SearchCategoryItemViewBinder());
        searchLiveItemBinder = new SearchLiveItemBinder();
        // Keeping this binder and giving it the fragment as listener routes live-row taps to
        // onCallBackListener below.
        searchLiveItemBinder.setOnCallBackListener(this);
        multiTypeAdapter.register(HotLiveListBean.class, searchLiveItemBinder);
        multiTypeAdapter.register(SearchCategory.class, new SearchMoreItemBinder());

        multiTypeAdapter.register(Category.class, new SearchCategoryItemViewBinder());
        multiTypeAdapter.register(FansResponse.class, new SearchUserItemBinder());
        multiTypeAdapter.register(SearchCategory.class, new SearchMoreItemBinder());

        recyclerView.setAdapter(multiTypeAdapter);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // stop playback when the playing item scrolls off screen, unless it is in fullscreen
                JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.nvp_videoDetail);
                // Only the row whose player holds the current media source counts, so detaching
                // any other video row leaves playback running.
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // A fullscreen player keeps playing even though its list row has left the
                    // screen.
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    public void startRefresh() {
        // The null check covers calls made before the views are bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        // Pulling down reloads through getData; the two load callbacks do nothing, and
        // setCanLoad(false) turns loading at the bottom off.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onLoadBottom() {

            }
        });
        mRefreshLayout.setCanLoad(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible it announces "all" as the focused search page.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new SearchFocusPageEvent("all"));
        }
    }

    public void getData() {
        // The list is shown before the request; getItems switches to the empty view only if a
        // response has no lists at all.
        setLayoutStatus(true);
        // The keyword is read from the application property at each call, so a search uses
        // whatever value is stored at that moment.
        String keywords = MyApplication.getInstance().getProperty("keywords");
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("type", "all");
        map.put("keyword", keywords);
        Subscription subscription = api.searchAll(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    if (mRefreshLayout != null) {
                        // The spinner is stopped on both success and failure, so it never stays
                        // running after a reply or an error.
                        mRefreshLayout.stopRefresh(true);
                    }
                    // The response is turned back into JSON and checked with checkIsObjSuccess; if
                    // that check fails the shown list stays as it was.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        //success
                        getItems(response.getData());
                    }
                }, throwable -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                    }
                    ThrowableExtension.printStackTrace(throwable);
                });
        addSubscription(subscription);
        // The report reasons are requested only while the cached property is empty; otherwise the
        // cache is parsed again on every refresh.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
        }

    }

    /**
     * A null response body leaves the adapter untouched. Example: two videos with more_status 1, a
     * null live section and one user with more_status 0 give six rows: the "视频" header, two
     * videos, the film see-all row, the "用户" header and the user.
     */
    private void getItems(AllSearchResponse oData) {
        if (oData != null) {
            items = new Items();

            AllSearchResponse.FilmBean oDataFilm = oData.getFilm();
            AllSearchResponse.LiveBean oDataLive = oData.getLive();
            AllSearchResponse.UserBean oDataUser = oData.getUser();
            // The empty view is shown only when all three lists are null; a section with an empty,
            // non-null list counts as present, so the list stays visible even if no rows are
            // added.
            if ((oDataFilm == null || oDataFilm.getList() == null)
                    && (oDataLive == null || oDataLive.getList() == null)
                    && (oDataUser == null || oDataUser.getList() == null)) {
                // empty view
                setLayoutStatus(false);
            } else {
                setLayoutStatus(true);

                // 影视
                if (oDataFilm != null) {
                    int more_status = oDataFilm.getMore_status();
                    // A section adds its header only when its list has at least one entry, so an
                    // empty section leaves no title behind.
                    Category categoryRecommendLive = new Category();
                    List<VideoInfo> videoInfos = oDataFilm.getList();
                    if (videoInfos != null && videoInfos.size() > 0) {
                        categoryRecommendLive.setTitle("视频");
                        items.add(categoryRecommendLive);
                        for (VideoInfo videoInfo : videoInfos) {
                            items.add(videoInfo);
                        }
                        // The see-all row appears only when more_status is exactly 1; its flag
                        // values film, live and user match the cases onEvent switches on.
                        if (more_status == 1) {
                            SearchCategory moreCategory = new SearchCategory();
                            moreCategory.setTitle("查看全部视频");
                            moreCategory.setFlagVal("film");
                            items.add(moreCategory);
                        }
                    }
                }


                // 直播
                if (oDataLive != null) {
                    int more_status = oDataLive.getMore_status();
                    Category categoryRecommendLive = new Category();
                    hotLiveListBeans = oDataLive.getList();
                    if (hotLiveListBeans != null && hotLiveListBeans.size() > 0) {
                        categoryRecommendLive.setTitle("直播");
                        items.add(categoryRecommendLive);
                        for (HotLiveListBean hotLiveListBean : hotLiveListBeans) {
                            items.add(hotLiveListBean);
                        }
                        if (more_status == 1) {
                            SearchCategory moreCategory = new SearchCategory();
                            moreCategory.setTitle("查看全部直播");
                            moreCategory.setFlagVal("live");
                            items.add(moreCategory);
                        }
                    }
                }


                // 用户
                if (oDataUser != null) {
                    int more_status = oDataUser.getMore_status();
                    Category categoryRecommendLive = new Category();
                    List<FansResponse> fansResponses = oDataUser.getList();
                    if (fansResponses != null && fansResponses.size() > 0) {
                        categoryRecommendLive.setTitle("用户");
                        items.add(categoryRecommendLive);
                        for (FansResponse fansResponse : fansResponses) {
                            items.add(fansResponse);
                        }
                        if (more_status == 1) {
                            SearchCategory moreCategory = new SearchCategory();
                            moreCategory.setTitle("查看全部用户");
                            moreCategory.setFlagVal("user");
                            items.add(moreCategory);
                        }
                    }
                }

            }
            // A fresh Items list is built each time and the whole list is redrawn, so no rows from
            // the previous search remain.
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success the reasons are kept in reportLists and cached as JSON under "reportlist", so
     * later refreshes parse the cache instead of asking again.
     */
    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    Log.e("reportList==", toJson);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        reportLists = response.getData();
                        MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(response.getData()));
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    // getMessage can be null and Log.e rejects a null message with an exception,
                    // which this empty catch absorbs.
                    try {
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {

                    }
                });
        addSubscription(subscription);
    }


    /**
     * true shows the list and hides the empty view, false the reverse, so at any time only one of
     * the two is visible.
     */
    private void setLayoutStatus(boolean flag) {
        if (flag) {
            empty_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            empty_ll.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players here stops video playback whenever the fragment leaves the
        // foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onCallBackListener(View v, int position) {
        // position is an adapter position over all items, not an index into hotLiveListBeans
        if (items == null || position < 0 || position >= items.size() || !(items.get(position) instanceof HotLiveListBean)) {
            return;
        }
        HotLiveListBean hotLiveListBean = (HotLiveListBean) items.get(position);
        // A room with a null or empty id is ignored rather than checked.
        if (!TextUtils.isEmpty(hotLiveListBean.getRoomId())) {
            checkRoom(hotLiveListBean.getRoomId());
        }
    }


    /**
     * Shared bus handler. Video and report events are handled only when they come from 5, this
     * list, so events tagged for other screens are skipped.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SearchMoreClickEvent) {
                // Only the flags film, live and user act; any other flag falls out of the switch,
                // and a listener that is not set is skipped.
                switch (((SearchMoreClickEvent) event).getFlag()) {
                    case "film":
                        if (iCallBackFilmListener != null) {
                            iCallBackFilmListener.onFilmItemClick();
                        }
                        break;
                    case "live":
                        if (iCallBackLiveListener != null) {
                            iCallBackLiveListener.onLiveItemClick();
                        }
                        break;
                    case "user":
                        if (iCallBackUserListener != null) {
                            iCallBackUserListener.onUserItemClick();
                        }
                        break;
                }
            } else if (event instanceof VideoPlayListenEvent) {
                if (((VideoPlayListenEvent) event).from_way == 5) {
                    currentPlayPosition = ((VideoPlayListenEvent) event).pos;
                    // Passing videoInfo as the payload lets the binder update only that row's
                    // changed parts rather than rebind it completely.
                    multiTypeAdapter.notifyItemChanged(((VideoPlayListenEvent) event).pos, ((VideoPlayListenEvent) event).videoInfo);
                }
            } else if (event instanceof RefreshVideoListEvent) {
                if (((RefreshVideoListEvent) event).from_way == 5) {
                    currentPlayPosition = ((RefreshVideoListEvent) event).pos;
                    multiTypeAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos, ((RefreshVideoListEvent) event).videoInfo);
                }
            } else if (event instanceof PayVideoManagerEvent) {
                if (((PayVideoManagerEvent) event).from_way == 5) {
                    // Unlike play and refresh events, a payment event does not change
                    // currentPlayPosition.
                    multiTypeAdapter.notifyItemChanged(((PayVideoManagerEvent) event).position, ((PayVideoManagerEvent) event).videoInfo);
                }
            } else if (event instanceof PopReportViewEvent) {
                // This check comes before the source check, so a report request from any screen is
                // dropped while the reasons are not loaded.
                if (reportLists == null || reportLists.size() <= 0) {
                    return;
                }
                if (((PopReportViewEvent) event).from == 5) {
                    // A new dialog is built for every event, replacing the field's earlier dialog,
                    // and shown at the bottom centre of the window holding the list.
                    reportViewDialog = new ReportViewDialog(getActivity(), ((PopReportViewEvent) event).videoInfo, reportLists, "film");
                    reportViewDialog.showAtLocation(recyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }


    /**
     * Called when the film see-all row is tapped; the two interfaces below do the same for the
     * live and user rows.
     */
    public interface ICallBackFilmListener {
        void onFilmItemClick();
    }

    public interface ICallBackLiveListener {
        void onLiveItemClick();
    }

    public interface ICallBackUserListener {
        void onUserItemClick();
    }
}

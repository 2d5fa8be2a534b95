/*
 * Shows the user's watch history as a paged list of title headers, each followed by its videos,
 * with an edit mode for selecting and deleting entries. The refresh layout's callbacks set offset
 * and call getData. getData requests a page, turns each returned group into one header section
 * plus one section per video, and then replaces or appends the adapter data. Selection state is
 * spread over index (selected count), listJson (selected videos), videoInfoList (all loaded
 * videos) and indexTitle (header count). onItemClickListener, selectAllItems and updataEditMode
 * keep these in step, and deleteItems sends the selected ids and then reloads from offset 0.
 * Report reasons come from a stored property or are fetched and stored, and they are used when an
 * event asks for the report dialog.
 */
package com.selretor.phonelive.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.MySection;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.entity.response.WatchHistoryResponse;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.ui.adapter.WatchHistoryAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.StringUtils;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.view.CommonDialog;
import com.selretor.phonelive.view.ReportViewDialog;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * description:观看历史
 */
public class WatchHistoryActivity extends BaseActivity implements WatchHistoryAdapter.OnItemClickListener, View.OnClickListener,IEventBus{

    /**
     * Created with null data in initView; getData later fills it with header and video sections.
     */
    private WatchHistoryAdapter watchHistoryAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.base_refreshlayout)
    View base_refreshlayout;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.all_choose)
    TextView mAllChoose;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;

    /**
     * Paging offset sent with each request. 0 means first page, which replaces the data and resets
     * the title tracking; on load more it is the adapter's item count, headers included.
     */
    private int offset = 0;
    /**
     * Number of videos currently selected; it drives the delete label and the all-selected check.
     */
    private int index = 0;
    /**
     * Headers added since the last first-page load. Subtracting it from the adapter size gives the
     * number of video rows.
     */
    private int indexTitle = 0;
    /**
     * Groups from the latest response; the edit button works only while this is non-empty.
     */
    private List<WatchHistoryResponse> oData = new ArrayList<>();
    /**
     * Sections built from the latest response only; getData creates a new list for each response.
     */
    private List<MySection> list;
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * When true, item clicks toggle selection instead of opening the video.
     */
    private boolean editorStatus = false;
    /**
     * Decides which way the select-all button acts on its next press.
     */
    private boolean isSelectAll = false;
    /**
     * Titles of every group loaded since the first page, in order. The last one is compared with
     * the next page's groups so a group split across pages gets no second header.
     */
    private List<String> mListTitle = new ArrayList<>();
    /**
     * Selected videos whose ids are sent on delete.
     */
    private List<VideoInfo> listJson = new ArrayList<>();
    /**
     * Every video loaded since the first page; select-all and leaving edit mode set or clear the
     * flags on these.
     */
    private List<VideoInfo> videoInfoList = new ArrayList<>();
    private List<ReportList> reportLists;
    private ReportViewDialog reportViewDialog;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_watchhistory;
    }

    @Override
    protected void initView() {
        super.initView();

        setUpBackToolbar(getString(R.string.watch_history));
        mTvBarRight.setVisibility(View.VISIBLE);
        mTvBarRight.setText(getString(R.string.edit));
        mRecycler.setLayoutManager(new LinearLayoutManager(mthis));
        watchHistoryAdapter = new WatchHistoryAdapter(null);
        watchHistoryAdapter.setOnItemClickListener(this);//监听recycleview子项的点击事件
        mRecycler.setAdapter(watchHistoryAdapter);

        // When the "reportlist" property is empty the reasons are fetched, and reportList stores
        // them so later launches parse the stored JSON instead.
        if(TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))){

            reportList();

        }else{

            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"),ReportList.class);

        }


    }

    @Override
    protected void initData() {
        // getData is not called directly here; in this class it runs from the refresh listener's
        // onRefresh and onLoadMore and after a delete.
        super.initData();
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvBarRight.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mAllChoose.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadBottom() {

            }

            @Override
            public void onRefresh() {

                // Pull-to-refresh always restarts from the first page.
                offset = 0;
                getData();

            }

            @Override
            public void onLoadMore() {

                // The offset counts header rows too. For example, 2 headers plus 10 videos give an
                // offset of 12.
                offset = watchHistoryAdapter.getItemCount();
                getData();

            }

        });
    }




    /**
     * Sends offset plus the common parameters to playHistory. The response handler stops both
     * indicators, checks success on the response serialized back to JSON, builds sections, and
     * toggles between the list and the empty view.
     */
    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        map.putAll(ApiFactory.getCommonParameters(this));

        Subscription subscription = api.playHistory(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {

                    // Both indicators are stopped, whichever one started the request.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    String toJson = GsonUtils.getInsatance().beanToJson(o);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);

                    if (strJson) {


                        oData = o.getData();

                        list = new ArrayList<>();

                        if (oData != null && oData.size() > 0) {

                            base_refreshlayout.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            mTvBarRight.setVisibility(View.VISIBLE);

                            // A first page clears the header count, titles and loaded videos, so
                            // that setNewData starts from a clean state.
                            if (offset == 0) {
                                indexTitle = 0;
                                mListTitle.clear();
                                videoInfoList.clear();
                            }

                            for(WatchHistoryResponse whr : oData){


                                // Example: page 1 ended with group "Today". On page 2, a first
                                // group "Today" adds no header, a next group "Yesterday" adds one,
                                // and indexTitle grows by 1. On a later page with no recorded
                                // titles, no header is added.
                                if (offset > 0) {

                                    if(mListTitle.size() > 0){

                                        String title = mListTitle.get(mListTitle.size() - 1);

                                        if(!TextUtils.equals(title, whr.getTitle())){

                                            indexTitle++;
                                            list.add(new MySection(true, whr.getTitle()));

                                        }

                                    }


                                } else {

                                    indexTitle++;
                                    list.add(new MySection(true, whr.getTitle()));

                                }

                                // The title is recorded even when its header was skipped, so the
                                // next comparison uses the most recent group.
                                mListTitle.add(whr.getTitle());

                                List<VideoInfo> whrItem = whr.getItem();

                                for(VideoInfo videoInfo : whrItem){

                                    videoInfoList.add(videoInfo);
                                    list.add(new MySection(videoInfo));

                                }

                            }


                            // The first page replaces the adapter data; later pages are appended
                            // after the existing rows.
                            if (offset == 0) {

                                watchHistoryAdapter.setNewData(list);

                            } else {

                                watchHistoryAdapter.addData(list);

                            }



                        } else {

                            // A response with no rows ends paging. On the first page it also
                            // replaces the list with the empty placeholder, and the edit button is
                            // hidden so edit mode cannot be entered.
                            watchHistoryAdapter.loadMoreEnd();
                            if (offset == 0) {
                                mTvBarRight.setVisibility(View.GONE);
                                base_refreshlayout.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    }, error -> {

                        // On failure both indicators stop and the shown list stays as it was; the
                        // error is only logged.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }

                        ThrowableExtension.printStackTrace(error);

                        Log.d("qrv", "获取历史记录列表错误" + error.toString());

                });

        addSubscription(subscription);

    }

    /**
     * Inflates the empty layout to fill its parent and hands it to the adapter as its empty view.
     */
    public void addEmptyView() {

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        watchHistoryAdapter.setEmptyView(emptyView);

    }


    /**
     * Fetches report reasons. On success it keeps them in reportLists and stores them as JSON
     * under "reportlist", which initView reads on later launches. On failure it only logs.
     */
    public void reportList() {

        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription s = api.reportList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    String toJson = GsonUtils.getInsatance().beanToJson(o);
                    Log.e("reportList==",toJson);

                    boolean checkIsObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(toJson);

                    if (checkIsObjSuccess) {

                        reportLists = o.getData();

                        MyApplication.getInstance().setProperty("reportlist",GsonUtils.getInsatance().beanToJson(o.getData()));

                    }

                }, throwable -> {

                    ThrowableExtension.printStackTrace(throwable);

                    // Any exception raised while logging the throwable's message is swallowed, so
                    // the error handler itself never throws.
                    try{

                        Log.e("throwable==",throwable.getMessage());

                    }catch (Exception e){


                    }

                });

        addSubscription(s);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_bar_right:

                // Edit mode can be toggled only while the latest response had groups.
                if (oData != null && oData.size() > 0) {
                    updataEditMode();
                }

                break;

            case R.id.all_choose:

                selectAllItems();
                break;

            case R.id.delete:
                deleteItems();
                break;
            default:
                break;

        }

    }

    /**
     * Switches between browse and edit mode. Entering edit mode disables refresh and load more so
     * offsets and selections stay stable while selecting, and slides the bottom bar up. Leaving it
     * clears every selection flag, listJson and the select-all state. Both paths reset the count
     * and pass the mode to the adapter.
     */
    private void updataEditMode() {

        mEditMode = (mEditMode == MYLIVE_MODE_CHECK) ? 1 : 0;

        editorStatus = !editorStatus;

        // The bar is made visible on both paths; the leave path hides it again a few lines below.
        mLlBottom.setVisibility(View.VISIBLE);

        if (mEditMode == MYLIVE_MODE_EDIT) {
            mRefreshLayout.setCanRefresh(false);
            mRefreshLayout.setCanLoad(false);
            mTvBarRight.setText(getResources().getString(R.string.cancel));
            // The bottom bar slides from 100 px below its place up to 0 over 300 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLlBottom, "translationY", 100, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        } else {
            mRefreshLayout.setCanRefresh(true);
            mRefreshLayout.setCanLoad(true);
            mLlBottom.setVisibility(View.GONE);
            mTvBarRight.setText(getResources().getString(R.string.edit));

            mAllChoose.setText("全选");
            mDelete.setEnabled(false);
            isSelectAll = false;
            editorStatus = false;
            listJson.clear();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLlBottom, "translationY", 0, 150);
            objectAnimator.setDuration(300);
            objectAnimator.start();

            for (int i = 0; i < videoInfoList.size(); i++) {
                videoInfoList.get(i).setSelect(false);
            }


        }

        // The selection count goes back to 0 on every mode change, which also disables the delete
        // label.
        index = 0;
        setDeleteTxtNums(index);
        watchHistoryAdapter.setEditMode(mEditMode);

    }

    /**
     * In edit mode, toggles the clicked video's flag and keeps index and listJson in step.
     * Otherwise it opens VideoInfoActivity with the video's id.
     */
    @Override
    public void onItemClickListener(int pos, VideoInfo videoInfo) {

        if (editorStatus) {

            boolean isSelect = videoInfo.isSelect();

            if (!isSelect) {

                // Example for the all-selected check below: with 3 headers and 12 videos the
                // adapter size is 15, so selecting the 12th video makes index equal 15 - 3 and
                // flips the button text.
                index += 1;

                videoInfo.setSelect(true);

                listJson.add(videoInfo);

                // all video items (excluding section headers) are selected
                if (index == watchHistoryAdapter.getData().size() - indexTitle) {


                    isSelectAll = true;
                    mAllChoose.setText("取消全选");

                }

            } else {

                // Unselecting any video always clears the select-all state.
                listJson.remove(videoInfo);

                index -= 1;

                videoInfo.setSelect(false);

                isSelectAll = false;
                mAllChoose.setText("全选");

            }

            setDeleteTxtNums(index);

            // A full refresh redraws every checkbox after the flag changes.
            watchHistoryAdapter.notifyDataSetChanged();

        } else {

            Bundle bundle = new Bundle();
            bundle.putString("id", videoInfo.getId());
            gotoActivity(VideoInfoActivity.class, false, bundle);

        }

    }

    /**
     * A size of 0 gives a disabled, plain, view_color label. Any other size enables it and shows
     * the count in red, for example "删除(3)".
     */
    private void setDeleteTxtNums(final int size) {
        if (size == 0) {
            mDelete.setEnabled(false);
            mDelete.setText(getResources().getString(R.string.delete));
            mDelete.setTextColor(getResources().getColor(R.color.view_color));
        } else {
            mDelete.setEnabled(true);
            mDelete.setText("删除(" + String.valueOf(size) + ")");
            mDelete.setTextColor(getResources().getColor(R.color.red));
        }

    }

    /**
     * Does nothing when no video is selected. Otherwise it shows a confirmation dialog, and
     * confirming sends the ids of listJson to clearPlayRecord. The ids come from the list's string
     * form, for example "[a, b]", passed through StringUtils.strip with "[]".
     */
    private void deleteItems() {

        if (index != 0) {

            final CommonDialog commonDialog = new CommonDialog(mthis);
            commonDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    commonDialog.dismiss();

                    Map<String, Object> map = new HashMap<>();
                    map.putAll(ApiFactory.getCommonParameters(mthis));
                    List<String> listId = new ArrayList<>();

                    for (int i = 0; i < listJson.size(); i++) {
                        String id = listJson.get(i).getId();
                        listId.add(id);
                    }
                    String strip = StringUtils.strip(listId.toString(), "[]");
                    map.put("ids", strip);

                    Subscription subscription = api.clearPlayRecord(map)
                            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o -> {
                                String toJson = GsonUtils.getInsatance().beanToJson(o);
                                boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);

                                // On success, edit mode is left by hand here instead of through
                                // updataEditMode. The selection is then cleared and the list
                                // reloads from offset 0.
                                if (strJson) {
                                    mTvBarRight.setText(getResources().getString(R.string.edit));
                                    mEditMode = MYLIVE_MODE_CHECK;
                                    editorStatus = false;
                                    mRefreshLayout.setCanRefresh(true);
                                    mRefreshLayout.setCanLoad(true);
                                    watchHistoryAdapter.setEditMode(MYLIVE_MODE_CHECK);
                                    index = 0;
                                    Toasty.info(mthis, o.getMsg()).show();
                                    list.remove(listJson);
                                    listJson.clear();

                                    // The list is reloaded from the first page after a
                                    // successful delete.
                                    offset = 0;
                                    getData();

                                    isSelectAll = true;

                                    mAllChoose.setText("全选");
                                    mDelete.setEnabled(false);
                                    mLlBottom.setVisibility(View.GONE);

                                }
                            }, throwable -> {
                                ThrowableExtension.printStackTrace(throwable);
                            });
                    addSubscription(subscription);


                }
            }).setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    commonDialog.dismiss();

                }
            }).show();
            // The tip is set after show() and uses the current selected count.
            commonDialog.mTips.setText("您确定要删除这" + index + "个视频吗？");
        }
    }

    /**
     * Selecting all marks every loaded video, copies all of them into listJson, and sets index to
     * the adapter size minus the headers. Unselecting clears both. Either way isSelectAll flips,
     * the rows redraw, and the delete label follows the new count.
     */
    private void selectAllItems() {
        if (!isSelectAll) {

            int j = videoInfoList.size();

            for (int i = 0; i < j; i++) {
                videoInfoList.get(i).setSelect(true);
            }

            listJson.clear();
            listJson.addAll(videoInfoList);
            index = watchHistoryAdapter.getData().size() - indexTitle;
            mDelete.setEnabled(true);
            mAllChoose.setText("取消全选");
        } else {

            for (int i = 0; i < videoInfoList.size(); i++) {
                videoInfoList.get(i).setSelect(false);

            }

            listJson.clear();
            index = 0;
            mDelete.setEnabled(false);
            mAllChoose.setText("全选");
        }
        isSelectAll = !isSelectAll;
        watchHistoryAdapter.notifyDataSetChanged();
        setDeleteTxtNums(index);
    }

    /**
     * A PopReportViewEvent with from 7 opens the report dialog only when report reasons are
     * loaded. A RefreshVideoListEvent with from_way 7 redraws just the row at its pos, passing the
     * video as payload.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {

        if(event != null){

            if(event  instanceof PopReportViewEvent){

                if(reportLists != null && reportLists.size() > 0){

                    if(((PopReportViewEvent) event).from == 7){

                        reportViewDialog = new ReportViewDialog(mthis,((PopReportViewEvent) event).videoInfo,reportLists,"film");
                        // The dialog is anchored to the bottom bar's window, centred at the
                        // bottom.
                        reportViewDialog.showAtLocation(mLlBottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    }

                }

            }else if(event instanceof RefreshVideoListEvent){

                if(((RefreshVideoListEvent) event).from_way == 7){

                    watchHistoryAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos,((RefreshVideoListEvent) event).videoInfo);

                }

            }


        }

    }
}

/*
 * Shows the user's collected videos in a sectioned list, with pull-to-refresh, paged loading and
 * an edit mode for removing several videos at once. getData fetches one page by offset. It turns
 * each response group into a header MySection followed by one MySection per video, then either
 * replaces or appends the adapter data. The toolbar's right text toggles edit mode, which locks
 * refresh and load-more; the selection lives in index, listJson, isSelectAll and each VideoInfo's
 * select flag. deleteItems sends the selected ids and reloads from offset 0, and report reasons
 * cached in an application property feed the report dialog opened by bus events.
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
import android.widget.Button;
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
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.ui.adapter.CollectAdapter;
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
 * Gets row clicks through CollectAdapter's listener and bus events through onEvent, and the
 * toolbar, select-all and delete views all report to the same onClick.
 */
public class MyCollectVideoActivity extends BaseActivity implements View.OnClickListener, CollectAdapter.OnItemClickListener, IEventBus {

    //编辑模式（void：默认）
    private static final int MYLIVE_MODE_CHECK = 0;
    //编辑模式（edit：编辑）
    private static final int MYLIVE_MODE_EDIT = 1;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    /**
     * Value sent as the "offset" request parameter; 0 means a first-page load, which also resets
     * the section bookkeeping in getData.
     */
    private int offset = 0;
    /**
     * Number of selected videos, shown on the delete button and in the confirm dialog; row clicks
     * move it by one, select-all sets it from the adapter size, and leaving edit mode or deleting
     * sets it back to 0.
     */
    private int index = 0;
    /**
     * Header rows added since the last first-page load; adapter size minus this value gives the
     * number of video rows.
     */
    private int indexTitle = 0;
    private CollectAdapter collectAdapter;
    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;
    @BindView(R.id.all_choose)
    TextView mAllChoose;
    @BindView(R.id.delete)
    Button mDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Flipped together with mEditMode and read by the row click handler to choose between
     * selecting and opening a video.
     */
    private boolean editorStatus = false;
    private boolean isSelectAll = false;

    /**
     * Groups from the most recent response only.
     */
    private List<WatchHistoryResponse> oData = new ArrayList<>();
    /**
     * Title of every group received since the last first-page load, in order; the last entry
     * decides whether the next page's first group continues an existing section.
     */
    private List<String> mListTitle = new ArrayList<>();
    /**
     * Rows built for the current page only, so addData appends just this page.
     */
    private List<MySection> list;
    /**
     * Every video loaded since the last first-page load; select-all and leaving edit mode walk it
     * to set or clear select flags.
     */
    private List<VideoInfo> videoInfoList = new ArrayList<>();
    /**
     * Videos picked for deletion, whose ids are sent by deleteItems.
     */
    private List<VideoInfo> listJson = new ArrayList<>();
    private ReportViewDialog reportViewDialog;
    /**
     * Stays null until the cached property is parsed or reportList succeeds; onEvent shows no
     * report dialog while it is null or empty.
     */
    private List<ReportList> reportLists;
    @BindView(R.id.base_refreshlayout)
    View base_refreshlayout;
    @BindView(R.id.empty)
    View empty;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_watchhistory;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.collect_video));
        mTvBarRight.setVisibility(View.VISIBLE);
        mTvBarRight.setText(getString(R.string.edit));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mthis));
        // Starts with no data; the first getData call fills it through setNewData.
        collectAdapter = new CollectAdapter(null);
        collectAdapter.setOnItemClickListener(MyCollectVideoActivity.this::onItemClickListener);
        mRecyclerview.setAdapter(collectAdapter);
        // Report reasons are read from the cached "reportlist" property when present, so the
        // network call is made only when nothing is cached yet.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);

        }


    }

    @Override
    protected void initData() {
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
            public void onRefresh() {
                // Offset 0 makes getData drop the titles, videos and header count and replace the
                // adapter data.
                offset = 0;
                getData();

            }

            @Override
            public void onLoadMore() {
                // The adapter count includes header rows, so two headers and eight videos send
                // offset 10.
                offset = collectAdapter.getItemCount();
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });

    }

    /**
     * Requests one page of collected videos at the current offset and rebuilds or extends the
     * sectioned rows from the response.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("offset", offset);
        Subscription subscription = api.collectionList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Both the refresh and load-more indicators are stopped, since either action
                    // may have started this request.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    // Only a response the Gson helper judges successful changes the list; any
                    // other response leaves the screen as it was apart from the stopped
                    // indicators.
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        oData = response.getData();
                        list = new ArrayList<>();
                        // On a first-page load the section state is cleared before any rows are
                        // built, so titles and videos from earlier pages are dropped.
                        if (offset == 0) {
                            indexTitle = 0;
                            mListTitle.clear();
                            videoInfoList.clear();
                        }
                        if (oData != null && oData.size() > 0) {
                            base_refreshlayout.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            for (WatchHistoryResponse whr : oData) {
                                // On later pages a header is added only when the group title
                                // differs from the last title seen. For example, if the previous
                                // page ended in "A" and this page brings "A" then "B", only "B"
                                // gets a header and A's videos run on under the existing header.
                                // If no titles are stored, no header is added.
                                if (offset > 0) {
                                    if (mListTitle.size() > 0) {
                                        String s = mListTitle.get(mListTitle.size() - 1);
                                        if (!TextUtils.equals(s, whr.getTitle())) {
                                            indexTitle++;
                                            list.add(new MySection(true, whr.getTitle()));
                                        }

                                    }

                                } else {
                                    // Every group on the first page starts its own header row and
                                    // adds one to indexTitle.
                                    indexTitle++;
                                    list.add(new MySection(true, whr.getTitle()));

                                }
                                mListTitle.add(whr.getTitle());
                                List<VideoInfo> whrItem = whr.getItem();
                                // Each video is kept in videoInfoList for select-all as well as
                                // added as a row.
                                for (VideoInfo videoInfo : whrItem) {
                                    videoInfoList.add(videoInfo);

                                    list.add(new MySection(videoInfo));

                                }

                            }
                            // The first page replaces all rows and later pages are appended after
                            // the existing ones.
                            if (offset == 0) {
                                collectAdapter.setNewData(list);
                            } else {
                                collectAdapter.addData(list);
                            }

                        } else {
                            // An empty page ends load-more; the empty view replaces the list only
                            // on the first page, so rows from earlier pages stay visible.
                            collectAdapter.loadMoreEnd();
                            if (offset == 0) {
                                base_refreshlayout.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }, throwable -> {
                    //这里是请求失败
                    ThrowableExtension.printStackTrace(throwable);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    // Shows the throwable's text in a toast after stopping the indicators.
                    Toasty.info(mthis, "获取历史记录列表错误：" + throwable.toString()).show();
                });

        addSubscription(subscription);
    }


    /**
     * Fetches the report reasons; on success it stores them in reportLists and caches them as JSON
     * in the "reportlist" application property, which initView reads on later launches. A failure
     * is only logged.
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
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);

                    if (strJson) {
                        reportLists = response.getData();
                        MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(response.getData()));
                    }
                }, throwable -> {
                    //这里是请求失败
                    ThrowableExtension.printStackTrace(throwable);
                    // Log.e does not accept a null message, and getMessage can return null; the
                    // empty catch swallows that case.
                    try {
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {
                    }

                });

        addSubscription(subscription);


    }

    /**
     * Inflates the empty layout at full width and height and hands it to the adapter as its empty
     * view.
     */
    public void addEmptyView() {
        View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        empty.setLayoutParams(layoutParams);
        collectAdapter.setEmptyView(empty);
    }

    @Override
    public void onItemClickListener(int pos, VideoInfo videoInfo) {
        if (editorStatus) {
            boolean select = videoInfo.isSelect();
            if (!select) {
                index++;
                videoInfo.setSelect(true);
                listJson.add(videoInfo);
                // All videos count as selected once index reaches adapter size minus header rows.
                // For example, with 2 headers and 5 videos, the fifth selection gives 7 − 2 = 5.
                if (index == collectAdapter.getData().size() - indexTitle) {
                    isSelectAll = true;
                    mAllChoose.setText("取消全选");
                }

            } else {
                // Any deselection also clears the select-all state.
                listJson.remove(videoInfo);
                index--;
                videoInfo.setSelect(false);
                isSelectAll = false;
                mAllChoose.setText("全选");


            }

            setDeleteTxtNums(index);
            // A full redraw is used so every row's check state follows its select flag.
            collectAdapter.notifyDataSetChanged();

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", videoInfo.getId());
            gotoActivity(VideoInfoActivity.class, false, bundle);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                // Edit mode can be entered only while videos are loaded, and can always be left.
                if (mEditMode == MYLIVE_MODE_EDIT || !videoInfoList.isEmpty()) {
                    updataEditMode();
                }

                break;
            case R.id.all_choose:
                selectAllItems();

                break;

            case R.id.delete:
                deleteItems();
                break;

        }

    }

    private void updataEditMode() {
        // mEditMode and editorStatus are flipped together, so entering and leaving edit mode share
        // this method.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        editorStatus = !editorStatus;
        mLlBottom.setVisibility(View.VISIBLE);
        if (mEditMode == MYLIVE_MODE_EDIT) {
            // Refresh and load-more are locked while selecting, so the rows, offset and selection
            // cannot change under the user.
            mRefreshLayout.setCanRefresh(false);
            mRefreshLayout.setCanLoad(false);
            mTvBarRight.setText(getResources().getString(R.string.cancel));
            // Slides the bottom bar up from 100 px below its place to its place over 300 ms.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLlBottom, "translationY", 100, 0);
            animator1.setDuration(300);
            animator1.start();

        } else {
            mRefreshLayout.setCanRefresh(true);
            mRefreshLayout.setCanLoad(true);
            mLlBottom.setVisibility(View.GONE);

            mTvBarRight.setText(getResources().getString(R.string.edit));
            mAllChoose.setText("全选");
            mDelete.setEnabled(false);

            isSelectAll = false;
            editorStatus = false;
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLlBottom, "translationY", 0, 150);
            animator1.setDuration(300);
            animator1.start();
            // Clears every select flag so no checks remain when edit mode is entered again.
            for (int i = 0; i < videoInfoList.size(); i++) {
                videoInfoList.get(i).setSelect(false);
            }

        }
        // Both directions drop the current selection and reset the delete button to its empty
        // state.
        listJson.clear();
        index = 0;
        setDeleteTxtNums(index);
        collectAdapter.setEditMode(mEditMode);

    }

    /**
     * 删除选中的条目
     */
    private void deleteItems() {
        // With nothing selected the delete button does nothing.
        if (index != 0) {
            CommonDialog commonDialog = new CommonDialog(mthis);
            // On confirm, the selected ids are sent to cleanCollection and the screen returns to
            // view mode.
            commonDialog.setPositiveButton(view -> {
                commonDialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.putAll(ApiFactory.getCommonParameters(mthis));
                List<String> listId = new ArrayList<>();
                for (int i = 0; i < listJson.size(); i++) {
                    String id = listJson.get(i).getId();
                    listId.add(id);
                }
                // List.toString gives text like "[12, 34]", and the "ids" parameter carries that
                // text after StringUtils.strip with "[]".
                String strip = StringUtils.strip(listId.toString(), "[]");
                map.put("ids", strip);
                Subscription subscription = api.cleanCollection(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(response -> {
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            // View mode is restored field by field. The select flags are not
                            // walked here because the offset-0 reload clears videoInfoList and
                            // replaces the adapter data.
                            if (strJson) {
                                mTvBarRight.setText(getResources().getString(R.string.edit));
                                collectAdapter.setEditMode(MYLIVE_MODE_CHECK);
                                mEditMode = MYLIVE_MODE_CHECK;
                                editorStatus = false;
                                mRefreshLayout.setCanRefresh(true);
                                mRefreshLayout.setCanLoad(true);
                                index = 0;
                                Toasty.info(mthis, response.getMsg()).show();
                                list.remove(listJson);
                                // After a successful delete the list is fetched again from the
                                // first page.
                                offset = 0;
                                getData();

                                listJson.clear();
                                isSelectAll = false;
                                mAllChoose.setText("全选");
                                mDelete.setEnabled(false);
                                mLlBottom.setVisibility(View.GONE);
                            }


                        }, throwable -> {
                            // A failed request is only logged; the dialog is already closed and
                            // edit mode stays on.
                            ThrowableExtension.printStackTrace(throwable);
                        });
                addSubscription(subscription);
            }).setNegativeButton(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();

                }
            }).show();
            // The tip is set after show() and names the current index count.
            commonDialog.mTips.setText("您确定要取消收藏这" + index + "个视频吗？");
        }
    }

    /**
     * 全部选中
     */
    private void selectAllItems() {
        // Toggles between selecting every loaded video and clearing the selection; isSelectAll
        // flips after either branch.
        if (!isSelectAll) {
            int j = videoInfoList.size();
            for (int i = 0; i < j; i++) {
                videoInfoList.get(i).setSelect(true);
            }
            listJson.clear();
            listJson.addAll(videoInfoList);
            // Selected count is adapter rows minus header rows. For example, 3 headers and 9
            // videos give 12 − 3 = 9.
            index = collectAdapter.getData().size() - indexTitle;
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

        collectAdapter.notifyDataSetChanged();
        setDeleteTxtNums(index);

    }

    /**
     * A count of 0 disables the button and shows the plain delete label in the neutral color. Any
     * other count enables it and shows the count in red, for example "删除(3)".
     */
    private void setDeleteTxtNums(int nums) {
        if (nums == 0) {
            mDelete.setEnabled(false);
            mDelete.setText(getResources().getString(R.string.delete));
            mDelete.setTextColor(getResources().getColor(R.color.view_color));
        } else {
            mDelete.setEnabled(true);
            mDelete.setText("删除(" + String.valueOf(nums) + ")");
            mDelete.setTextColor(getResources().getColor(R.color.red));
        }

    }

    /**
     * 接收通知
     *
     * @param event
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        // Refresh events act only when from_way is 6, and they redraw a single row by position
        // with the new video as payload.
        if (event instanceof RefreshVideoListEvent) {
            //刷新当前视频
            if (((RefreshVideoListEvent) event).from_way == 6)
                collectAdapter.notifyItemChanged(((RefreshVideoListEvent) event).pos, ((RefreshVideoListEvent) event).videoInfo);

        } else if (event instanceof PopReportViewEvent) {
            // A report event with from equal to 7 opens the report dialog for its video, and only
            // once report reasons are loaded.
            if (reportLists != null && reportLists.size() > 0) {
                if (((PopReportViewEvent) event).from == 7) {
                    reportViewDialog = new ReportViewDialog(this, ((PopReportViewEvent) event).videoInfo, reportLists, "film");

                    // The dialog is anchored to the bottom bar's window, at bottom center.
                    reportViewDialog.showAtLocation(mLlBottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }

        } else if (event instanceof UpdatePersonalInfoEvent) {

        }
    }
}

/*
 * Shows the current user's uploaded videos, with uploads still held on the device listed ahead of
 * the ones returned by the server. initView starts the upload manager and reads its local list,
 * and userPublishFilm fetches server pages by offset. Pull to refresh, load more and reaching the
 * bottom of the list all call userPublishFilm, and the response replaces or extends the server
 * list. Event bus handlers reload, redraw or remove rows when uploads change elsewhere. The
 * activity shows an empty view only when both lists are empty.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.DeleteUploadVideoEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.ui.adapter.UploadVideoAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;
import com.selretor.videoupload.event.MyLoadUIChangedEvent;
import com.selretor.videoupload.event.VideoUpProgressChangeEvent;
import com.selretor.videoupload.uploadmodule.HttpUploadManager;
import com.selretor.videoupload.uploadmodule.VideoUpload;
import com.selretor.videoupload.uploadmodule.VideoUploadController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class MyUpLoadVideoActivity extends BaseActivity implements IEventBus {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;

    private UploadVideoAdapter uploadVideoAdapter;
    /**
     * Videos returned by the server, in the order the pages arrived; its size is the next page's
     * offset.
     */
    private List<VideoInfo> list;
    /**
     * Uploads read from the upload manager; the adapter shows these rows before the server rows.
     */
    private List<VideoUpload> clist;
    private LinearLayoutManager layoutManager;
    /**
     * Offset sent with the next request: 0 for the first page, otherwise the number of server
     * videos already held.
     */
    protected int offset = 0;
    /**
     * Cleared once a later page comes back empty, which stops paging from the scroll listener.
     */
    private boolean loadmore = true;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_uploadvideo;
    }

    @Override
    protected void initView() {
        // The upload manager is started before its video list is read, so that list comes from the
        // started manager.
        super.initView();
        setUpBackToolbar(getResources().getString(R.string.title_myupload));
        list=new ArrayList<>();
        HttpUploadManager.getInstance().startserver(this);
        clist = HttpUploadManager.getInstance().selsectAllVideo();
       RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
         uploadVideoAdapter = new UploadVideoAdapter( pool,this);
         layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(uploadVideoAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // With no item animator, the frequent notifyItemChanged calls from upload progress redraw
        // a row in place without a change animation.
        recyclerView.setItemAnimator(null);
        // The empty view stays hidden until the first response decides whether there is anything
        // to show.
        emptyLl.setVisibility(View.GONE);
    }








    /**
     * Upload state changed elsewhere, so the local list is read again and the first server page is
     * fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MyLoadUIChangedEvent event) {
        Log.i("MyUpLoadVideoActivity", "MyLoadUIChangedEvent");
        clist = HttpUploadManager.getInstance().selsectAllVideo();
        offset=0;
        userPublishFilm();
       }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoUpProgressChangeEvent event) {
        // Only the row at the current upload position is redrawn, and only if the adapter has that
        // many rows; e.g. position 3 with 3 items is skipped.
        if (uploadVideoAdapter.getItemCount() > VideoUploadController.getInsatance().getUploadPosition()) {
            uploadVideoAdapter.notifyItemChanged(VideoUploadController.getInsatance().getUploadPosition());
        }
     }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeleteUploadVideoEvent event) {
        if (clist==null){
            clist=new ArrayList<>();
        }
        // The event carries the index into list; the adapter position is shifted by clist.size().
        // For example, index 0 with 2 local uploads is adapter row 2. A position of -1 skips the
        // removal animation and the removal from list.
        if (event.position!=-1){
            uploadVideoAdapter.notifyItemRemoved(event.position+clist.size());
            list.remove(event.position);
        }
        // With neither local nor server rows left, the empty view replaces the list.
        if (list.size()==0&&clist.size()==0){
            emptyLl.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
       // Rebinds every row, since rows after a removed one have moved up one position.
       uploadVideoAdapter.notifyItemRangeChanged(0,clist.size()+list.size());
    }
    @Override
    protected void initData() {
        super.initData();
        // Asks the refresh layout to refresh on its own when the screen opens on the first page.
        if (offset==0){
            mRefreshLayout.setAutoRefresh(true);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops at the bottom; e.g. 20 server videos
                // held gives offset 20.
                if (isSlideToBottom(recyclerView) && (newState == RecyclerView.SCROLL_STATE_IDLE) && loadmore) {
                    offset = list.size();
                    userPublishFilm();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                userPublishFilm();
            }

            @Override
            public void onLoadMore() {
                offset = list.size();
                userPublishFilm();
            }

            @Override
            public void onLoadBottom() {
            }
        });
    }
    //判断是否到最底部

    public boolean isSlideToBottom(RecyclerView recyclerView) {
        // At the bottom when the visible height plus the scrolled distance reaches the total
        // content height; e.g. 800 + 1200 >= 2000 is true.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    private void userPublishFilm() {
        String meid = Util.getInsatance().getIMEI(mthis);
        int currentVerCode = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", meid);
        map.put("v", "android_" + currentVerCode);
        map.put("offset", offset);
        // The offset is copied because offset can change before the response arrives, and the
        // handlers must judge the page that was actually asked for.
        final int requestOffset = offset;
        Subscription subscription = api.userPublishFilm(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // Both refresh and load-more indicators stop whichever one started the
                    // request.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopLoadMore(true);
                        mRefreshLayout.stopRefresh(true);
                    }
                    String s = GsonUtils.getInsatance().beanToJson(response);
                    // Success is decided on the JSON form of the whole response, not on the data
                    // list alone.
                    if (GsonUtils.getInsatance().checkIsObjSuccess(s)) {
                       List<VideoInfo> infos=response.getData();
                        emptyLl.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        // The empty view is shown only for a first page with no local uploads and
                        // no server videos.
                        if ((clist==null||clist.size()==0)&&(infos==null||infos.size()==0)&&requestOffset==0){
                            emptyLl.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                        if (infos != null&&infos.size()>0) {

                           // A first page replaces the held server videos; any later page is
                           // appended to them.
                           if (requestOffset==0){
                               list.clear();
                           }
                            list.addAll(response.getData());
                             uploadVideoAdapter.setData(list,clist);
                        }else {
                                // An empty first page shows only the local uploads. Any other
                                // offset turns off scroll paging for good.
                                if (requestOffset ==0) {
                                    uploadVideoAdapter.setData(null,clist);
                                } else {
                                    loadmore = false;
                                }
                            uploadVideoAdapter.notifyDataSetChanged();
                        }


                    }
                }, throwable -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopLoadMore(true);
                        mRefreshLayout.stopRefresh(true);
                    }
                    // On a failed request the lists stay as they were and only a message is shown.
                    Toasty.info(this, "数据读取失败").show();

                });

        addSubscription(subscription);
    }

}

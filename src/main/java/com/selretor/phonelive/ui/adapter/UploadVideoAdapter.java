/*
 * Shows one list of videos: pending uploads (VideoUpload) first, then videos already on the server
 * (VideoInfo). Each kind has its own holder class, and both use the same item layout. setData
 * replaces both lists and redraws. getItemViewType picks the kind from the position, and
 * onBindViewHolder maps the position back into the matching list before calling the holder's
 * refreshData. The adapter registers on the default EventBus when it is built and ties that
 * registration to the RecyclerView's window attachment.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.videoupload.event.AddDeleteVideoChangedEvent;
import com.selretor.videoupload.uploadmodule.VideoUpload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVideoAdapter extends RecyclerView.Adapter<BaseHolder> {

    private List<VideoInfo> list;
    private List<VideoUpload> clist;
    /**
     * View type codes; they only need to be distinct from each other.
     */
    private final int WATINGUPLOAD = 100;
    private final int FORMSERVER = 200;
    /**
     * Shared pool handed to every holder that is created.
     */
    private RecyclerView.RecycledViewPool pool;

    private ImageButton btn_more;
    private ImageView iv_uploadimage;
    private RelativeLayout ll_videoinfo;

    private TextView tv_videoname;
    private TextView tv_uploadstate;

    private ProgressBar pb_progress;
    private TextView tv_becomment_num;
    private TextView tv_beviewed_num;

    private Context context;

    private TextView tv_nickname;

    /**
     * Re-registers when the RecyclerView returns to the window and unregisters when it leaves. The
     * isRegistered checks keep repeated attach or detach calls from registering twice or
     * unregistering an absent subscriber.
     */
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(UploadVideoAdapter.this)) {
                EventBus.getDefault().register(UploadVideoAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (EventBus.getDefault().isRegistered(UploadVideoAdapter.this)) {
                EventBus.getDefault().unregister(UploadVideoAdapter.this);
            }
        }
    };

    public UploadVideoAdapter(RecyclerView.RecycledViewPool pool, Context context) {
        this.context = context;
        this.pool = pool;
        // Registered here; unregistered when the list leaves the window or in onDetachedFromRecyclerView.
        EventBus.getDefault().register(this);
    }

    /**
     * A null argument becomes an empty list, so later size() and get() calls never see null.
     */
    public void setData(List<VideoInfo> list, List<VideoUpload> clist) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        if (clist == null) {
            this.clist = new ArrayList<>();
        } else {
            this.clist = clist;
        }
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddDeleteVideoChangedEvent event) {

    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes.
        BaseHolder holder = null;

        switch (viewType) {
            case WATINGUPLOAD:

                // 待上传的视频holder
                holder = new WaitUploadViewHolder(R.layout.item_uploadvideo, parent, viewType, pool, context);

                break;
            case FORMSERVER:

                //已上传的视频holder
                holder = new FormServerViewHolder(R.layout.item_uploadvideo, parent, viewType, pool, context);

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {

        switch (getItemViewType(position)) {
            case WATINGUPLOAD:
                holder.refreshData(clist.get(position), position);
                break;
            // With two pending uploads, position 3 maps to server video index 1, and that index is
            // also what the holder receives as its position.
            case FORMSERVER:
                // 服务器视频排在待上传视频之后
                holder.refreshData(list.get(position- clist.size()), position-clist.size());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below clist.size() are pending uploads and the rest are server videos. With no
        // pending uploads, every row is a server video.
        return clist.size() == 0 ? FORMSERVER : position > clist.size() - 1 ? FORMSERVER : WATINGUPLOAD;
    }

    @Override
    public int getItemCount() {
        // Fills in empty lists when no setData call has happened yet, because RecyclerView may ask
        // for the count first.
        if (list == null) list = new ArrayList<>();
        if (clist == null) clist = new ArrayList<>();
        return list.size() + clist.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering follows window attachment only while this adapter is set on the
        // RecyclerView.
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachListener);
        // Drops the EventBus registration when the adapter is removed from the RecyclerView, after
        // the attach listener is gone.
        EventBus.getDefault().unregister(this);
    }
}

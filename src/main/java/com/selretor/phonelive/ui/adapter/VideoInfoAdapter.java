/*
 * Feeds a RecyclerView with a video detail page: one header row, one recommendation row, then one
 * row per comment. getItemViewType maps each adapter position to a row kind, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder passes either the whole
 * VideoInfo or a single comment to that holder. setData replaces both sources together and redraws
 * every row.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.VideoComment;
import com.selretor.phonelive.entity.response.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoAdapter extends RecyclerView.Adapter<BaseHolder> {
    private final int VIDEOINFO = 100;
    private final int RECOMMENDLIST = 200;
    private final int COMMENTLIST = 300;

    private RecyclerView.RecycledViewPool pool;
    private VideoInfo data;
    private List<VideoComment> list = new ArrayList<>();
    private Context context;
    /**
     * Handed to new header and comment holders. It stays -1 until setPosition is called, and only
     * holders created after that call receive the new value.
     */
    private int position = -1;

    public VideoInfoAdapter(Context context, RecyclerView.RecycledViewPool pool) {
        this.pool = pool;
        this.context = context;
    }

    public void setPosition(int potion) {
        this.position = potion;
    }

    public void setData(VideoInfo data, List<VideoComment> list) {
        // A null VideoInfo keeps the old info and the old comment list and skips the redraw, even
        // when a new list is passed.
        if (data != null) {
            this.data = data;
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case VIDEOINFO:
                holder = new VIdeoDetailInfoHolder(R.layout.itemview_videoinfo01, parent, viewType,
                        position);
                break;
            case RECOMMENDLIST:
                holder = new VideoRecommendListHolder(R.layout.itemview_videoinfo02, parent, viewType);
                break;
            case COMMENTLIST:
                holder = new VideoCommendHolder(context, R.layout.item_video_comment_detail, parent,
                        viewType, position);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIDEOINFO:
                holder.refreshData(data, position);
                break;
            case RECOMMENDLIST:
                holder.refreshData(data, position);
                break;
            case COMMENTLIST:
                // Comments start after the two fixed rows, so adapter position 2 reads comment 0
                // and position 5 reads comment 3.
                holder.refreshData(list.get(position - 2), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always counted, so an empty comment list still gives 2 rows.
        return list.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIDEOINFO : position == 1 ? RECOMMENDLIST : COMMENTLIST;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}

/*
 * Shows live rooms with cover, title, anchor nickname and audience. setPosts replaces the list
 * without refreshing, so rows change only after the caller notifies. A tap on a row asks the
 * owning fragment to check the room by its id. That is why the fragment is kept alongside the
 * context used for image loading.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseFragment;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms of the home feed's live row: cover, title, anchor and audience; a tap checks the
 * room and enters it.
 */
public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.ViewHolder> {

    /**
     * Must be a BaseFragment: the tap handler casts it, and any other fragment throws
     * ClassCastException on the first tap.
     */
    private final Fragment fragment;
    private final Context context;
    /**
     * Never null: setPosts maps a null argument to an empty list.
     */
    private List<ChoiceAllList.OnlineLive.ItemBean> posts = new ArrayList<>();

    public PostsAdapter(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setPosts(List<ChoiceAllList.OnlineLive.ItemBean> posts) {
        this.posts = posts == null ? new ArrayList<>() : posts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_live_post, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChoiceAllList.OnlineLive.ItemBean item = posts.get(position);
        GlideUtil.getInstance().loadUrlImage(context, item.getCoverUrl(), holder.cover, 0);
        holder.title.setText(item.getTitle());
        holder.nickname.setText(item.getNickname());
        holder.audience.setText(item.getAudience());
        // The handler is set on every bind, so a reused row checks the room of the item it now
        // shows.
        holder.itemView.setOnClickListener(v -> ((BaseFragment) fragment).checkRoom(item.getRoomId()));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Looks up the four row views once per holder, so binding does no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView nickname;
        final TextView audience;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_post_cover);
            title = itemView.findViewById(R.id.tv_post_title);
            nickname = itemView.findViewById(R.id.tv_post_nickname);
            audience = itemView.findViewById(R.id.tv_post_audience);
        }
    }
}

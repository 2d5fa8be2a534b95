/*
 * Renders an OnlineLive entry as a horizontally scrolling, snapping list of its items inside the
 * outer multi-type list. Each ViewHolder builds its own layout manager, snap helper and
 * PostsAdapter once, when it is created, and each bind only swaps the adapter's data and refreshes
 * it. The fragment and context given to the constructor are handed to every PostsAdapter. Binding
 * also checks that the binder belongs to a MultiTypeAdapter.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.ui.adapter.PostsAdapter;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChoiceOnlineLiveItemBinder extends ItemViewBinder<ChoiceAllList.OnlineLive, ChoiceOnlineLiveItemBinder.ViewHolder> {

    /**
     * This context, not the row's own context, is the one passed to each PostsAdapter.
     */
    private Context context;

    private Fragment fragment;

    public ChoiceOnlineLiveItemBinder(Fragment fragment, Context context) {
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the outer RecyclerView attaches the row itself.
        View header = inflater.inflate(R.layout.item_horizontal_list, parent, false);

        return new ViewHolder(header);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChoiceAllList.OnlineLive item) {
        holder.setPosts(item.getItem());
        // Throws NullPointerException when the binder has no owning adapter.
        assertGetAdapterNonNull();
    }

    /**
     * Non-static so that its constructor can read the binder's fragment and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_list)
        RecyclerView mPostList;
        private PostsAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPostList.setLayoutManager(layoutManager);
            // LinearSnapHelper settles scrolling on the item nearest the center of the list.
            LinearSnapHelper snapHelper=new LinearSnapHelper();
            snapHelper.attachToRecyclerView(mPostList);
            adapter = new PostsAdapter(fragment, context);
            mPostList.setAdapter(adapter);
        }

        /**
         * notifyDataSetChanged redraws the whole inner list because no item-level diff is done.
         */
        private void setPosts(List<ChoiceAllList.OnlineLive.ItemBean> posts) {
            adapter.setPosts(posts);
            adapter.notifyDataSetChanged();
        }
    }


    private void assertGetAdapterNonNull() {
        MultiTypeAdapter adapter = getAdapter();
        if (adapter == null) throw new NullPointerException("getAdapter() == null");
    }
}

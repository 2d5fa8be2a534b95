/*
 * Shows the master-recommend section as a horizontally snapping list of posts inside one row of a
 * multi-type list. Each holder builds its own MasterPostAdapter when it is constructed, and each
 * bind passes the section's item list to that adapter and redraws it. A follow tap inside that
 * adapter sends the common request parameters plus the tapped user's id through the Api given to
 * this binder's constructor, and shows a toast when the request fails.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.ui.adapter.MasterPostAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class ChoiceMasterRecommendItemBinder extends ItemViewBinder<ChoiceAllList.MasterRecommend, ChoiceMasterRecommendItemBinder.ViewHolder> {

    /**
     * This is shared by all holders of this binder and overwritten with the list of whichever
     * section was bound last.
     */
    private List<ChoiceAllList.MasterRecommend.ItemBean> itemItem;

    /**
     * The api is held by the binder, and every holder's follow request goes through it.
     */
    public ChoiceMasterRecommendItemBinder(Api api) {
        this.api=api;

    }

    private Api api;

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View header = inflater.inflate(R.layout.item_horizontal_list, parent, false);
        return new ViewHolder(header);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChoiceAllList.MasterRecommend item) {
        itemItem = item.getItem();
        // The whole inner list is swapped and redrawn on each bind; no diffing is done.
        holder.setPosts(item.getItem());
        // This throws if the binder is not yet attached to a MultiTypeAdapter. It runs after
        // setPosts, so the posts are already handed over when it fails.
        assertGetAdapterNonNull();

    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_list)
        RecyclerView mPostList;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // reverseLayout false keeps the first post at the start edge.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setReverseLayout(false);
            mPostList.setLayoutManager(layoutManager);
            // LinearSnapHelper makes a fling or drag settle with one post aligned in the list.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(mPostList);
            adapter = new MasterPostAdapter();
            adapter.setOnFollowClickListener(new MasterPostAdapter.OnFollowClickListener() {
                @Override
                public void onfollowClick(String uid, int pos) {
                    // The common parameters go in first, so user_id set afterwards wins over any
                    // common key of the same name.
                    Map<String, Object> map = new HashMap<>();
                    map.putAll(ApiFactory.getCommonParameters(itemView.getContext()));
                    map.put("user_id",uid);

                    api.masterFollow(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o -> {
                                // A successful response is re-serialised to JSON and passed to
                                // checkIsObjSuccess; its result does not change anything here.
                                String json = GsonUtils.getInsatance().beanToJson(o);
                                GsonUtils.getInsatance().checkIsObjSuccess(json);
                            }, throwable -> {
                                throwable.printStackTrace();
                                // The toast uses the application context, so it does not depend on
                                // this row's view still being attached.
                                Toasty.info(MyApplication.getInstance(), "关注失败,请稍后再试！").show();
                            });
                }
            });
            // The adapter is attached only after its follow listener is set, so no tap can reach
            // the adapter before the listener is set.
            mPostList.setAdapter(adapter);
        }

        private MasterPostAdapter adapter;

        /**
         * This relies on the adapter built in the constructor, so it is only safe on a fully
         * constructed holder.
         */
        private void setPosts(List<ChoiceAllList.MasterRecommend.ItemBean> posts) {
            adapter.setPosts(posts);
            adapter.notifyDataSetChanged();
        }

    }
}

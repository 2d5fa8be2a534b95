/*
 * Shows recommended live rooms on the live-end page as cover tiles, each with the same animated
 * live badge. When a holder is created, it sizes its cover to a square of half the value
 * DimensUtil returns. Binding then only sets the cover URL and the badge from the list held by
 * RecyclerBaseAdapter. Row taps go to the optional onItemClickListener together with the holder's
 * layout position.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.entity.response.bean.ClientLiveIncomeBean;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.widget.LoadUrlImageView;

/**
 * 直播结束页推荐直播
 */

public class LiveEndLikeAdapter extends RecyclerBaseAdapter<ClientLiveIncomeBean.RecommendLiveBean.ItemBean> {

    public LiveEndLikeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is inflated without a parent, so its own layout_ attributes from the XML are
        // not applied.
        View       view       = inflater.inflate(R.layout.layout_end_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at creation, so it
                    // stays correct after the holder is recycled.
                    onItemClickListener.onItemClickListener(v, viewHolder.getLayoutPosition());
                }
            }
        });
        return viewHolder;
    }

    @Override
    protected void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder              viewHolder = (ViewHolder) holder;
            ClientLiveIncomeBean.RecommendLiveBean.ItemBean info       = list.get(position);
            viewHolder.ivLiveUserPic.setImageLoadUrl(info.getCoverUrl());
            GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.icon_live_ing, viewHolder.live_ing);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_user_pic)
        LoadUrlImageView ivLiveUserPic;
        @BindView(R.id.live_ing)
        ImageView        live_ing;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams up = ivLiveUserPic.getLayoutParams();
            int                    w  = DimensUtil.getInsatance().getwidthPixels(mContext);
            // Halving w sets both sides, so a w of 1080 gives a 540 by 540 cover; this runs once
            // per holder, not on each bind.
            up.height = w / 2;
            up.width = w / 2;
            ivLiveUserPic.setLayoutParams(up);
        }
    }
}

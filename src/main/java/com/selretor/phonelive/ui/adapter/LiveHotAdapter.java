/*
 * Shows a RecyclerView of HotLiveListBean rows with one extra header row at position 0.
 * getItemViewType gives 1 for position 0 and 2 otherwise; loadOnCreateViewHolder inflates the
 * header layout for 1 and the item layout for anything else. loadOnBindViewHolder subtracts one
 * from the position to index the list. The last bound header holder is kept in headHolder, where
 * setData and setGone reach it later, so both need the header to have been bound at least once.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.entity.response.RecentlyNoticeResponse;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.ui.activity.AnchorCharmActivity;
import com.selretor.phonelive.ui.activity.RecentlyNoticeListActivity;
import com.selretor.phonelive.ui.activity.WorldHeroesActivity;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.LoadUrlImageView;

import java.util.List;

public class LiveHotAdapter extends RecyclerBaseAdapter<HotLiveListBean> {
    /**
     * Assigned only in loadOnBindViewHolder when the header row binds; read by setData and
     * setGone.
     */
    HeadHolder headHolder;

    public LiveHotAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType 1 comes from getItemViewType for position 0 only.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_hot_head, null);
            holder = new HeadHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_hot_item, null);
            final ViewHolder viewHolder = new ViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The layout position counts the header, so the first item reports 1 and
                        // its bean is list.get(0).
                        onItemClickListener.onItemClickListener(v, viewHolder.getLayoutPosition());
                    }
                }
            });
            holder = viewHolder;
        }
        return holder;
    }

    @Override
    protected void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Position 1 maps to list index 0 because position 0 is the header.
            HotLiveListBean info = list.get(position - 1);

            viewHolder.tvLiveNick.setText(info.getNickname());
            if (TextUtils.isEmpty(info.getCity())) {
                // A null or empty city shows a fixed placeholder text instead.
                viewHolder.tvLiveCity.setText("未知");
            } else {
                viewHolder.tvLiveCity.setText(info.getCity());
            }
            String room_model = info.getRoom_model();
            // Only "0" and "2" load a status animation; any other value clears mLiveStatus.
            if (TextUtils.equals(room_model, "0")){
                GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.icon_live_ing, viewHolder.mLiveStatus);
            }else if (TextUtils.equals(room_model, "2")){
                GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.movie_live, viewHolder.mLiveStatus);
            }else {
                viewHolder.mLiveStatus.setImageDrawable(null);
            }
            viewHolder.tvLiveTime.setText(info.getCreate_time());
            viewHolder.ivLiveUserPic.setImageLoadUrl(info.getCoverUrl());
            GlideUtil.getInstance().loadUrlImage_circle(mContext, info.getAvatar(), viewHolder.avLiveHead);
            // Converts the audience value to a String before it goes to setText.
            viewHolder.tvLiveNum.setText(info.getAudience() + "");
            // A null or empty title hides the button.
            if (TextUtils.isEmpty(info.getTitle())) {
                viewHolder.live_title.setVisibility(View.GONE);
            } else {
                // Visibility is set back explicitly because a recycled holder may have been hidden
                // for an earlier item.
                viewHolder.live_title.setVisibility(View.VISIBLE);
                viewHolder.live_title.setText(info.getTitle());
            }
        } else if (holder instanceof HeadHolder) {
            headHolder = (HeadHolder) holder;
            // The empty-state view shows when the list is null or empty, which is when the header
            // is the only row.
            if (list != null && list.size() > 0) {
                headHolder.llEmpty.setVisibility(View.GONE);
            } else {
                headHolder.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the notice ticker. It removes the old children and adds one inflated text view per
     * notice in mList order, so child i shows mList.get(i). An empty mList leaves the flipper
     * without children.
     */
    public void setData(List<RecentlyNoticeResponse> mList) {
        headHolder.mViewFlipper.removeAllViews();
        for (RecentlyNoticeResponse list : mList) {
            View view = LayoutInflater.from(headHolder.itemView.getContext()).inflate(R.layout.viewflipper_item, null);
            TextView mFlipperText = view.findViewById(R.id.tv_viewflipper);
            mFlipperText.setText(list.getTitle());
            headHolder.mViewFlipper.addView(view);
        }
        // Opens the notice that is showing when the ticker is tapped.
        headHolder.mViewFlipper.setOnClickListener(v -> {
            // The guard keeps an empty mList from being indexed with the displayed child.
            if (!mList.isEmpty()) {
                JsToJumpUtil.JsTo(
                        mList.get(headHolder.mViewFlipper.getDisplayedChild()).getUrl(), mContext, "", false);
            }
        });
        // Flipping starts after all children are added.
        headHolder.mViewFlipper.startFlipping();
        // Tapping the logo opens the full notice list.
        headHolder.mIvLogo.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, RecentlyNoticeListActivity.class));
        });
    }

    /**
     * Hides the header's whole constraint container.
     */
    public void setGone() {
        headHolder.mCons.setVisibility(View.GONE);
    }

    /**
     * An item row whose constructor makes the cover image square.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.av_liveHead)
        AvatarView avLiveHead;
        @BindView(R.id.tv_live_nick)
        TextView tvLiveNick;
        @BindView(R.id.tv_live_time)
        TextView tvLiveTime;
        @BindView(R.id.tv_live_city)
        TextView tvLiveCity;
        @BindView(R.id.ll_item_hot_add)
        LinearLayout llItemHotAdd;
        @BindView(R.id.tv_live_num)
        TextView tvLiveNum;
        @BindView(R.id.rel_item_hot_top)
        RelativeLayout relItemHotTop;
        @BindView(R.id.iv_live_user_pic)
        LoadUrlImageView ivLiveUserPic;
        @BindView(R.id.live_title)
        Button live_title;
        @BindView(R.id.live_status)
        ImageView mLiveStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both sides of the cover take the value from getwidthPixels; for example, 1080 gives
            // a 1080 by 1080 cover.
            ViewGroup.LayoutParams up = ivLiveUserPic.getLayoutParams();
            int w = DimensUtil.getInsatance().getwidthPixels(mContext);
            up.height = w;
            up.width = w;
            ivLiveUserPic.setLayoutParams(up);
        }

    }

    /**
     * A header row whose constructor sizes the two rank images and sets their click targets.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_anchor_ranks)
        ImageView ivAnchorRanks;
        @BindView(R.id.iv_user_ranks)
        ImageView ivUserRanks;
        @BindView(R.id.ll_empty)
        LinearLayout llEmpty;
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.viewflipper)
        ViewFlipper mViewFlipper;
        @BindView(R.id.cons)
        ConstraintLayout mCons;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each rank image is half of wp wide, with a height of 140/360 of that width, using
            // integer division. For example, wp 1080 gives 540 by 210, and wp 720 gives 360 by
            // 140.
            int wp = DimensUtil.getInsatance().getwidthPixels(mContext);
            int imgWidth = (wp * 360) / 720;
            int imgHeight = imgWidth * 140 / 360;
            ViewGroup.LayoutParams ivA = ivAnchorRanks.getLayoutParams();
            ivA.width = imgWidth;
            ivA.height = imgHeight;
            ViewGroup.LayoutParams ivU = ivUserRanks.getLayoutParams();
            ivU.width = imgWidth;
            ivU.height = imgHeight;
            ivAnchorRanks.setLayoutParams(ivA);
            ivUserRanks.setLayoutParams(ivU);


            // The user-rank image opens WorldHeroesActivity and the anchor-rank image opens
            // AnchorCharmActivity.
            ivUserRanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WorldHeroesActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ivAnchorRanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AnchorCharmActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 marks the header and type 2 marks every item row.
        return position == 0 ? 1 : 2;
    }

    /**
     * One extra slot for the header row.
     */
    @Override
    public int getItemCount() {
        // A null list still counts one row, so the header and its empty state stay visible.
        return list == null ? 1 : list.size() + 1;

    }
}

/*
 * Shows live-room search results as RecyclerView rows and reports row taps to one registered
 * listener. The holder binds its views with ButterKnife and sizes the cover image when it is
 * created. Each bind copies the room's nickname, city, start time, cover, avatar and audience
 * count into the views and picks a status gif from the room model. Taps are resolved to an adapter
 * position only when they happen, so a recycled row reports the position it has at that moment.
 */
package com.selretor.phonelive.ui.adapter.binder.searchbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.LoadUrlImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SearchLiveItemBinder extends ItemViewBinder<HotLiveListBean, SearchLiveItemBinder.ViewHolder> {

    /**
     * At most one listener is held; setting a new one replaces the old, and a null one makes taps
     * do nothing.
     */
    private onCallBackListener onCallBackListener;

    public void setOnCallBackListener(SearchLiveItemBinder.onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_hot_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull HotLiveListBean info) {
        final Context context = viewHolder.itemView.getContext();
        viewHolder.tvLiveNick.setText(info.getNickname());

        // TextUtils.isEmpty is true for both null and "", so either case shows the fixed fallback
        // text instead of a blank city.
        if (TextUtils.isEmpty(info.getCity())) {
            viewHolder.tvLiveCity.setText("未知");
        } else {
            viewHolder.tvLiveCity.setText(info.getCity());
        }
        String room_model = info.getRoom_model();
        // Only room_model "0" and "2" pick a status gif. Any other value, including null, clears
        // the icon here.
        if (TextUtils.equals(room_model, "0")) {
            // 直播
            GlideUtil.getInstance().loadLocalGif(context, R.mipmap.icon_live_ing, viewHolder.mLiveStatus);
        } else if (TextUtils.equals(room_model, "2")) {
            //影视直播
            GlideUtil.getInstance().loadLocalGif(context, R.mipmap.movie_live, viewHolder.mLiveStatus);
        } else {
            // Rows are recycled, so without this a row would keep the gif of the room it showed
            // before.
            viewHolder.mLiveStatus.setImageDrawable(null);
        }
        viewHolder.tvLiveTime.setText(info.getCreate_time());
        viewHolder.ivLiveUserPic.setImageLoadUrl(info.getCoverUrl());
        GlideUtil.getInstance().loadUrlImage_circle(context, info.getAvatar(), viewHolder.avLiveHead);
        // Joining with "" hands setText a CharSequence, so the count is shown as text; an int
        // passed straight to setText(int) would be looked up as a string resource id.
        viewHolder.tvLiveNum.setText("" + info.getAudience());
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set after binding still receives taps.
        viewHolder.itemView.setOnClickListener(view -> {
            if (onCallBackListener != null) {
                // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) if the row is being
                // removed, so receivers must check the range.
                onCallBackListener.onCallBackListener(view, viewHolder.getAdapterPosition());
            }
        });

    }

    /**
     * Receives the tapped row view and its adapter position, which counts every item in the
     * adapter, not only live rooms.
     */
    public interface onCallBackListener {
        void onCallBackListener(View view, int position);
    }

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
        @BindView(R.id.live_status)
        ImageView mLiveStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, since the fields used below are null until ButterKnife
            // fills them.
            ButterKnife.bind(this, itemView);

            // Both width and height are set to the value from getwidthPixels, so the cover is
            // always square whatever the layout declares.
            ViewGroup.LayoutParams up = ivLiveUserPic.getLayoutParams();
            int w = DimensUtil.getInsatance().getwidthPixels(itemView.getContext());
            up.height = w;
            up.width = w;
            ivLiveUserPic.setLayoutParams(up);
        }
    }

}

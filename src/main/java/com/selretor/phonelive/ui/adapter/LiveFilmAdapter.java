/*
 * Binds film live rooms into the same hot-list card layout. Each card shows a square cover sized
 * to DimensUtil's width value, a circular avatar, the nickname, the time and the audience count.
 * The city uses a fixed fallback, and a badge is picked by room model. Unlike
 * LiveAttentionAdapter, it sets no title, so the title view keeps whatever the layout or a
 * previous bind left.
 */
package com.selretor.phonelive.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.LoadUrlImageView;

public class  LiveFilmAdapter extends BaseQuickAdapter<HotLiveListBean, BaseViewHolder> {
    public LiveFilmAdapter() {
        super(R.layout.layout_hot_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, HotLiveListBean item) {
        LoadUrlImageView ivLiveUserPic = helper.getView(R.id.iv_live_user_pic);
        AvatarView       avLiveHead    = helper.getView(R.id.av_liveHead);
        // The cover is resized on every bind before its URL is set; both sides take w, so the
        // cover is square.
        ViewGroup.LayoutParams up = ivLiveUserPic.getLayoutParams();
        int                    w  = DimensUtil.getInsatance().getwidthPixels(mContext);
        up.height = w;
        up.width = w;
        ivLiveUserPic.setLayoutParams(up);
        ivLiveUserPic.setImageLoadUrl(item.getCoverUrl());
        GlideUtil.getInstance().loadUrlImage_circle(mContext, item.getAvatar(), avLiveHead);
        helper.setText(R.id.tv_live_nick, item.getNickname())
                .setText(R.id.tv_live_time, item.getCreate_time())
                .setText(R.id.tv_live_num, "" + item.getAudience());
        // A null or empty city shows the fixed fallback text.
        if (TextUtils.isEmpty(item.getCity())) {
            helper.setText(R.id.tv_live_city, "未知");
        } else {
            helper.setText(R.id.tv_live_city, item.getCity());
        }

        ImageView mLiveStatus = helper.getView(R.id.live_status);
        String    room_model  = item.getRoom_model();
        // Room model "0" shows the live badge and "2" shows the movie-live badge. Other values
        // clear the badge image.
        if (TextUtils.equals(room_model, "0")) {

            GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.icon_live_ing, mLiveStatus);
        } else
            //影视直播角标
            if (TextUtils.equals(room_model, "2")) {

                GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.movie_live, mLiveStatus);
            } else {
                // Clearing the drawable stops a recycled row from keeping the badge of its
                // previous room.
                mLiveStatus.setImageDrawable(null);
            }
    }
}

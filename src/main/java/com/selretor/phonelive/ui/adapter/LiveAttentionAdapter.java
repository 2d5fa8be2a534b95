/*
 * Binds followed live rooms into the hot-list card layout. Each card shows the nickname, the city
 * with "未知" as the fallback, the start time, the audience count, an optional title, the cover and
 * a circular avatar. A badge is chosen by room model. On every bind, the cover is resized to a
 * square whose side is the value DimensUtil returns.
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

public class LiveAttentionAdapter extends BaseQuickAdapter<HotLiveListBean, BaseViewHolder> {

    public LiveAttentionAdapter() {
        super(R.layout.layout_hot_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotLiveListBean info) {
        helper.setText(R.id.tv_live_nick, info.getNickname());
        // A null or empty city falls back to the fixed text.
        if (TextUtils.isEmpty(info.getCity())) {
            helper.setText(R.id.tv_live_city, "未知");
        } else {
            helper.setText(R.id.tv_live_city, info.getCity());
        }
        //直播间和影视直播区分
        ImageView mLiveStatus = helper.getView(R.id.live_status);
        String room_model = info.getRoom_model();
        // Room model "0" shows the live badge and "2" shows the movie-live badge. Any other value,
        // or null, clears the badge image.
        if (TextUtils.equals(room_model, "0")) {

            GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.icon_live_ing, mLiveStatus);
        } else if (TextUtils.equals(room_model, "2")) {

            GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.movie_live, mLiveStatus);
        } else {
            mLiveStatus.setImageDrawable(null);
        }

        helper.setText(R.id.tv_live_time, info.getCreate_time());
        LoadUrlImageView ivLiveUserPic = helper.getView(R.id.iv_live_user_pic);
        ivLiveUserPic.setImageLoadUrl(info.getCoverUrl());
        AvatarView avLiveHead = helper.getView(R.id.av_liveHead);
        GlideUtil.getInstance().loadUrlImage_circle(mContext, info.getAvatar(), avLiveHead);
        // Concatenating with an empty string turns the audience value into text for setText.
        helper.setText(R.id.tv_live_num, "" + info.getAudience());
        // The title view is hidden when the title is empty. Here setGone with true means visible,
        // because BaseQuickAdapter's flag names visibility.
        if (TextUtils.isEmpty(info.getTitle())) {
            helper.setGone(R.id.live_title, false);
        } else {
            helper.setGone(R.id.live_title, true).setText(R.id.live_title, info.getTitle());
        }
        // Width and height both take w, so the cover is square; for example, a w of 1080 gives a
        // 1080 by 1080 cover.
        ViewGroup.LayoutParams up = ivLiveUserPic.getLayoutParams();
        int w = DimensUtil.getInsatance().getwidthPixels(mContext);
        up.height = w;
        up.width = w;
        ivLiveUserPic.setLayoutParams(up);
    }
}

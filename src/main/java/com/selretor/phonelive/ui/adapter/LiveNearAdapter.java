/*
 * Fills the hot-item row layout from a HotLiveListBean through BaseQuickAdapter's convert, with no
 * header row. Each call sets the nickname, city, status animation, time, cover, avatar, audience
 * count and title, and then makes the cover square. Every view is set on each bind, including the
 * cleared and hidden cases, so recycled rows keep nothing from earlier items.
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

public class LiveNearAdapter extends BaseQuickAdapter<HotLiveListBean, BaseViewHolder> {

    public LiveNearAdapter() {
        super(R.layout.layout_hot_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotLiveListBean info) {
        helper.setText(R.id.tv_live_nick, info.getNickname());

        // A null or empty city shows a fixed placeholder text.
        if (TextUtils.isEmpty(info.getCity())) {
            helper.setText(R.id.tv_live_city, "未知");
        } else {
            helper.setText(R.id.tv_live_city, info.getCity());
        }

        ImageView mLiveStatus = helper.getView(R.id.live_status);

        String room_model = info.getRoom_model();
        // Only "0" and "2" set a status animation; other values clear the view.
        if (TextUtils.equals(room_model, "0")){
            GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.icon_live_ing, mLiveStatus);
        }else if (TextUtils.equals(room_model, "2")){
            GlideUtil.getInstance().loadLocalGif(mContext, R.mipmap.movie_live, mLiveStatus);
        }else {
            mLiveStatus.setImageDrawable(null);
        }
        helper.setText(R.id.tv_live_time, info.getCreate_time());

        LoadUrlImageView ivLiveUserPic = helper.getView(R.id.iv_live_user_pic);
        ivLiveUserPic.setImageLoadUrl(info.getCoverUrl());

        AvatarView avLiveHead = helper.getView(R.id.av_liveHead);
        GlideUtil.getInstance().loadUrlImage_circle(mContext, info.getAvatar(), avLiveHead);

        // The audience value is turned into a String before it is set.
        helper.setText(R.id.tv_live_num, info.getAudience() + "");

        if (TextUtils.isEmpty(info.getTitle())) {
            // setGone's boolean means visible, so false hides the title and true shows it.
            helper.setGone(R.id.live_title, false);
        } else {
            helper.setGone(R.id.live_title, true).setText(R.id.live_title, info.getTitle());
        }
        // The cover is resized on every bind to a square whose side is the value from
        // getwidthPixels, for example 720 by 720 when that returns 720.
        ViewGroup.LayoutParams up = ivLiveUserPic.getLayoutParams();
        int w = DimensUtil.getInsatance().getwidthPixels(mContext);
        up.height = w;
        up.width = w;
        ivLiveUserPic.setLayoutParams(up);
    }
}

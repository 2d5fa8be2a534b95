/*
 * Binds each channel row to an icon and a title. A non-empty name is matched against a fixed set
 * of channel titles to pick a mipmap icon, which GlideUtil loads into iv_channel, and the name is
 * shown in tv_channel. A null or empty name loads resource 0 and clears the title.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.FilmChannelResponse;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.List;

public class ChannelVideoAdapter extends BaseQuickAdapter<FilmChannelResponse, BaseViewHolder> {
    /**
     * Kept from the constructor, but convert loads its images through the GlideUtil singleton
     * rather than through this context.
     */
    private Context context;

    public ChannelVideoAdapter(Context context, @LayoutRes int layoutResId, List<FilmChannelResponse> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmChannelResponse item) {
        // An item with a null or empty name gets no channel icon and an empty title, so a recycled
        // holder does not keep the icon and text of the item it showed before.
        if (!TextUtils.isEmpty(item.getName())) {
            // Stays 0 when the name matches none of the cases, so an unknown channel loads
            // resource 0, just as an empty name does.
            int res = 0;
            // Matching is by exact string equality, so a title with extra spaces or a different
            // spelling gets no icon.
            switch (item.getName()) {
                case "全部":
                    res = R.mipmap.all;
                    break;
                case "电影":
                    res = R.mipmap.ic_video_video;
                    break;
                case "搞笑":
                    res = R.mipmap.ic_video_funny;
                    break;
                case "妹纸":
                    res = R.mipmap.ic_video_sister;
                    break;
                case "综艺":
                    res = R.mipmap.ic_video_variety;
                    break;
                case "童趣":
                    res = R.mipmap.ic_video_children;
                    break;
                case "萌宠":
                    res = R.mipmap.ic_video_pets;
                    break;
                case "生活":
                    res = R.mipmap.ic_video_lift;
                    break;
                case "游戏":
                    res = R.mipmap.ic_video_game;
                    break;
                case "音乐":
                    res = R.mipmap.ic_video_music;
                    break;
                case "美食":
                    res = R.mipmap.ic_video_cate;
                    break;
                case "科技":
                    res = R.mipmap.ic_video_science;
                    break;
                case "其他":
                    res = R.mipmap.ic_video_other;
                    break;
            }
            // The load runs on every bind, even with res at 0, so iv_channel gets a new load
            // whatever icon the holder showed before.
            GlideUtil.getInstance().loadResImage(res, (ImageView) helper.getView(R.id.iv_channel));
            if (!TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_channel, item.getName());
            }
        } else {
            // This is the same resource-0 load that an unmatched name gets.
            GlideUtil.getInstance().loadResImage(0, (ImageView) helper.getView(R.id.iv_channel));
            helper.setText(R.id.tv_channel, "");
        }
    }
}

/*
 * Binds live channel entries to rows with a round icon, a name and a description, taking its data
 * list in the constructor.
 */
package com.selretor.phonelive.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.LiveChannelBean;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.List;

public class ChannelListAdapter extends BaseQuickAdapter<LiveChannelBean, BaseViewHolder> {

    public ChannelListAdapter(List<LiveChannelBean> data) {
        super(R.layout.item_live_channel, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveChannelBean item) {
        // Each field is set only when non-empty; otherwise the view is cleared.
        if (!TextUtils.isEmpty(item.getIcon())){
            GlideUtil.getInstance().loadUrlImage_circle(mContext,item.getIcon(),
                    (ImageView)helper.getView(R.id.rv_icon));
        } else {
            // Resource id 0 clears the image, so a recycled row does not keep the previous
            // channel's icon.
            helper.setImageResource(R.id.rv_icon, 0);
        }
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.tv_channel_type,item.getName());
        } else {
            // Null and empty text both land here, since TextUtils.isEmpty treats them alike.
            helper.setText(R.id.tv_channel_type, "");
        }
        if (!TextUtils.isEmpty(item.getDescription())){
            helper.setText(R.id.tv_channel_detail,item.getDescription());
        } else {
            helper.setText(R.id.tv_channel_detail, "");
        }

    }
}

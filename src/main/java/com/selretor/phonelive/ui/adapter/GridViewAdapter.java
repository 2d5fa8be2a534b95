/*
 * Fills one page of a gift grid from the list given to the constructor, kept as the caller's
 * reference. Each cell, reused when possible, shows the icon loaded through GlideUtil, the name,
 * and the price joined as text with the currency name, so a price of 10 shows as 10 followed
 * directly by AppConfig.CURRENCY_NAME. A badge appears only for gifts whose type is the string 1.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.bean.LiveGiftBean;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.List;

/**
 * One page of the gift grid: icon, name and price of each gift; a combo gift (type 1) carries
 * its badge.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<LiveGiftBean> gifts;

    public GridViewAdapter(Context context, List<LiveGiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public LiveGiftBean getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_show_gift, parent, false);
        LiveGiftBean gift = gifts.get(position);
        GlideUtil.getInstance().loadUrlImage_normal(context, gift.getIcon(), (ImageView) view.findViewById(R.id.iv_gift_icon));
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.getName());
        ((TextView) view.findViewById(R.id.tv_gift_price)).setText(gift.getPrice() + AppConfig.CURRENCY_NAME);
        // Resource 0 clears the background, so a reused cell that last showed a combo gift loses
        // its badge. A null or other type also gives no badge.
        view.findViewById(R.id.iv_show_gift_selected)
                .setBackgroundResource("1".equals(gift.getType()) ? R.mipmap.icon_continue_gift : 0);
        return view;
    }
}

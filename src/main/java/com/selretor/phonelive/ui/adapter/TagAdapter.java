/*
 * Holds interest tags for a floating tag layout. onlyAddAll appends to the kept list and
 * refreshes, and isSelectedPosition tells the layout which tags start selected.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.InterestindexBean;
import com.selretor.phonelive.widget.floating.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest tags; a tag the server marks selected ("1") starts selected.
 */
public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context context;
    private final List<InterestindexBean> list = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without clearing, so calling it twice with the same tags shows each tag twice.
     */
    public void onlyAddAll(List<InterestindexBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InterestindexBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(getItem(position).getName());
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Compares with the string 1, so null or any other value, such as 0, leaves the tag
        // unselected.
        return "1".equals(getItem(position).getSelected());
    }
}

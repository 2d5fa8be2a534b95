package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.selretor.phonelive.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the picture grid adapters over a list; frameParams makes a square cell of a third of the
 * screen width.
 */
public abstract class BasicAdapter extends BaseAdapter {

    private static final int COLUMNS = 3;

    protected Context mContext;
    protected FrameLayout.LayoutParams frameParams;
    private List list = new ArrayList();

    public BasicAdapter(Context context) {
        this.mContext = context;
        int size = DimensUtil.getInsatance().getwidthPixels(context) / COLUMNS;
        frameParams = new FrameLayout.LayoutParams(size, size);
    }

    /**
     * The list is kept as it is given, so items added to it later show after notifyDataSetChanged.
     */
    public BasicAdapter setList(List list) {
        this.list = list;
        return this;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

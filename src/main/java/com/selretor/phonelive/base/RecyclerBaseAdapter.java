/*
 * Holds items in a list that the adapter owns. The RecyclerView's create and bind calls pass
 * straight to the two abstract hooks, and the count comes from the list size. addList and clear
 * change the list and then redraw every row. The click listener is only stored; subclasses call it
 * from their holders.
 */
package com.selretor.phonelive.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain RecyclerView adapters over a list; subclasses create and bind the holders.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * Starts empty; getList returns this same list, so edits through it show only after the next
     * notify.
     */
    protected List<T> list = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public RecyclerBaseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return loadOnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loadOnBindViewHolder(holder, position);
    }

    protected abstract RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A subclass may set the protected list to null; the count is then 0.
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        return list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Appends the items and redraws.
     */
    public void addList(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Runs even when items is null; a full redraw, so adding 3 items to 10 rebinds all 13
        // rows.
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }
}

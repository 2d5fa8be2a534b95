/*
 * Gives RecyclerView holders a constructor that inflates a layout into the parent without
 * attaching it, plus a refreshData hook that does nothing unless overridden.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder(int viewId,ViewGroup parent, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false));
    }

    public void refreshData(T data, int position) {

    }
}

/*
 * Pages through prebuilt views. Each page's view is added to the pager when shown and removed when
 * dropped, and it serves as its own page key.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the gift grid.
 */
public class ViewPageGridViewAdapter extends PagerAdapter {

    private final List<View> views;

    public ViewPageGridViewAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have one parent only, so it must not still be attached elsewhere; the removal
        // in destroyItem lets it be added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Binds the watch-history layout's views to the activity's fields and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the lookup root, and each field is
 * found by id in that root. Typed fields are cast to their class, while base_refreshlayout and
 * empty stay plain Views. unbind works once; a second call throws IllegalStateException.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

/**
 * 观看历史
 */
public class WatchHistoryActivity_ViewBinding implements Unbinder{
    /**
     * Non-null until unbind; null marks the bindings as already cleared.
     */
    private WatchHistoryActivity target;

    @UiThread
    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or wrong type makes binding throw, with the field
        // name in the message.
        target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);

        target.mAllChoose = Utils.findRequiredViewAsType(source, R.id.all_choose, "field 'mAllChoose'", TextView.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", TextView.class);
        target.base_refreshlayout = Utils.findRequiredView(source, R.id.base_refreshlayout, "field 'base_refreshlayout'");
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");

    }

    @Override
    @CallSuper
    public void unbind() {
        WatchHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so any later unbind call fails fast.
        this.target = null;

        target.mTvBarRight =  null;

        target.mRefreshLayout = null;
        target.mRecycler =  null;
        target.mLlBottom =  null;
        target.mAllChoose =  null;
        target.mDelete =  null;
        target.base_refreshlayout =  null;
        target.empty =  null;

    }
}

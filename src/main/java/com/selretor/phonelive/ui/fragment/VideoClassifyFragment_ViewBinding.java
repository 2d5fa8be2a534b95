/*
 * Binds a VideoClassifyFragment's list, refresh layout and empty-state container from source.
 * unbind sets them back to null and rejects repeat calls.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

/**
 * ButterKnife binding of VideoClassifyFragment's views.
 */
public class VideoClassifyFragment_ViewBinding implements Unbinder {
  private VideoClassifyFragment target;

  @UiThread
  public VideoClassifyFragment_ViewBinding(VideoClassifyFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if its id is absent or
    // has a different class.
    target.mRlvRecommendVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRlvRecommendVideo'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    // Unlike the search pages, the empty_ll view here is cast, so the layout must put a
    // LinearLayout at that id or binding fails.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassifyFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvRecommendVideo = null;
    target.mRefreshLayout = null;
    target.llEmpty = null;
  }
}

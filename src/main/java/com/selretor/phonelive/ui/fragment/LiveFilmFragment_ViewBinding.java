/*
 * Binds a LiveFilmFragment's RecyclerView and CustomRefreshLayout by id from source. unbind later
 * drops both references, and it can succeed only once.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

/**
 * ButterKnife binding of LiveFilmFragment's views.
 */
public class LiveFilmFragment_ViewBinding implements Unbinder {
  private LiveFilmFragment target;

  @UiThread
  public LiveFilmFragment_ViewBinding(LiveFilmFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if R.id.recyclerView is absent or is
    // not a RecyclerView.
    target.rlvLiveHot = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rlvLiveHot'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFilmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, any later unbind throws at the check above instead of clearing twice.
    this.target = null;

    target.rlvLiveHot = null;
    target.mRefreshLayout = null;
  }
}

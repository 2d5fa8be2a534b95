/*
 * Binds LiveChannelActivity's RecyclerView and its CustomRefreshLayout by id. Both are cleared
 * again on a single unbind.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

/**
 * ButterKnife binding of LiveChannelActivity's views.
 */
public class LiveChannelActivity_ViewBinding implements Unbinder {
  private LiveChannelActivity target;

  @UiThread
  public LiveChannelActivity_ViewBinding(LiveChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChannelActivity_ViewBinding(LiveChannelActivity target, View source) {
    this.target = target;

    // The layout id recyclerView feeds the field rlvLiveChannel. Renaming either side needs the
    // matching change in the other.
    target.rlvLiveChannel = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rlvLiveChannel'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChannelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvLiveChannel = null;
    target.mRefreshLayout = null;
  }
}

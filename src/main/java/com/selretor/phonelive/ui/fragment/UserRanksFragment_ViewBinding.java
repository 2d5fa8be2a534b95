/*
 * Stores a UserRanksFragment's RecyclerView and refresh layout, found by id in source. unbind
 * returns both to null and refuses a repeat call.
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
 * ButterKnife binding of UserRanksFragment's views.
 */
public class UserRanksFragment_ViewBinding implements Unbinder {
  private UserRanksFragment target;

  @UiThread
  public UserRanksFragment_ViewBinding(UserRanksFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, quoting the field name, if source lacks this id or the view is
    // not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRanksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind empties target, so a second one throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

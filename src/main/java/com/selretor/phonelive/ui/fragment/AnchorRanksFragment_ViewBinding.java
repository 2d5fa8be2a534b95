/*
 * Looks up a refresh layout and a RecyclerView inside an AnchorRanksFragment's inflated view and
 * stores them in the fragment's fields. unbind clears them again and may run only once per
 * binding.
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
 * ButterKnife binding of AnchorRanksFragment's views.
 */
public class AnchorRanksFragment_ViewBinding implements Unbinder {
  private AnchorRanksFragment target;

  @UiThread
  public AnchorRanksFragment_ViewBinding(AnchorRanksFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when source has no view with this id or the view is of another
    // type. The quoted field name goes into the error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorRanksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields are nulled makes a second unbind call throw at the check
    // above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

/*
 * Binds a UserSearchFragment's result list, refresh layout and empty-state view from its layout.
 * unbind clears all three and can run only once.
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
 * ButterKnife binding of UserSearchFragment's views.
 */
public class UserSearchFragment_ViewBinding implements Unbinder {
  private UserSearchFragment target;

  @UiThread
  public UserSearchFragment_ViewBinding(UserSearchFragment target, View source) {
    this.target = target;

    // The typed lookups fail with IllegalStateException when an id is missing or the class
    // differs.
    target.mRlvRecommendVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRlvRecommendVideo'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    // Taken as a plain View, so the layout may use any view type for empty_ll, though the id is
    // still required.
    target.empty_ll = Utils.findRequiredView(source, R.id.empty_ll, "field 'empty_ll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFragment target = this.target;
    // A second unbind throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvRecommendVideo = null;
    target.mRefreshLayout = null;
    target.empty_ll = null;
  }
}

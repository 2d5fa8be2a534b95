/*
 * Unbinder for CustomFooterLoadMore. The constructor finds refresh_view_header and tv_header in
 * the source view and assigns them to the target's mRefreshView and tv_header fields;
 * ButterKnife's findRequiredViewAsType throws if either view is missing. unbind nulls both fields
 * and the target reference.
 */
package com.selretor.phonelive.widget.headrefresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class CustomFooterLoadMore_ViewBinding implements Unbinder {
  private CustomFooterLoadMore target;

  @UiThread
  public CustomFooterLoadMore_ViewBinding(CustomFooterLoadMore target) {
    // The single-argument form uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public CustomFooterLoadMore_ViewBinding(CustomFooterLoadMore target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_header, "field 'mRefreshView'", RefreshView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomFooterLoadMore target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.tv_header = null;
  }
}

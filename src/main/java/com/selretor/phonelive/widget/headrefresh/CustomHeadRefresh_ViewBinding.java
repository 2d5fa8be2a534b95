/*
 * Unbinder for CustomHeadRefresh. The constructor finds refresh_view_header and tv_header in the
 * source view and assigns them to the target's fields; ButterKnife's findRequiredViewAsType throws
 * when either is absent. unbind nulls both fields and forgets the target.
 */
package com.selretor.phonelive.widget.headrefresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class CustomHeadRefresh_ViewBinding implements Unbinder {
  private CustomHeadRefresh target;

  @UiThread
  public CustomHeadRefresh_ViewBinding(CustomHeadRefresh target) {
    // Searches the target view itself when no separate source is given.
    this(target, target);
  }

  @UiThread
  public CustomHeadRefresh_ViewBinding(CustomHeadRefresh target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view_header, "field 'mRefreshView'", RefreshView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomHeadRefresh target = this.target;
    // Repeating unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.tv_header = null;
  }
}

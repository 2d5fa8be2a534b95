/*
 * Binds seven views of MyUpLoadVideoActivity: toolbar, title-bar views, a RecyclerView inside a
 * CustomRefreshLayout, and an empty-state layout. unbind clears them again and may run only once.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

/**
 * ButterKnife binding of MyUpLoadVideoActivity's views.
 */
public class MyUpLoadVideoActivity_ViewBinding implements Unbinder {
  private MyUpLoadVideoActivity target;

  @UiThread
  public MyUpLoadVideoActivity_ViewBinding(MyUpLoadVideoActivity target) {
    // Uses the decor view, so every id is searched across the whole window after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUpLoadVideoActivity_ViewBinding(MyUpLoadVideoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    // This layout's list id is recyclerView, unlike recycler_view in the download screen.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    // Bound by its custom class. The refreshLayout view in this layout must be a
    // CustomRefreshLayout or the lookup throws.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUpLoadVideoActivity target = this.target;
    // A second unbind reaches the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding the view tree once unbind has run.
    target.toolbar = null;
    target.titleTxt = null;
    target.tvBarRight = null;
    target.ivTitleRight = null;
    target.recyclerView = null;
    target.emptyLl = null;
    target.mRefreshLayout = null;
  }
}

/*
 * Binds MyBeanActivity's RecyclerView and title-bar TextView by id, then clears them on a single
 * unbind.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of MyBeanActivity's views.
 */
public class MyBeanActivity_ViewBinding implements Unbinder {
  private MyBeanActivity target;

  @UiThread
  public MyBeanActivity_ViewBinding(MyBeanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBeanActivity_ViewBinding(MyBeanActivity target, View source) {
    this.target = target;

    // This layout uses the lowercase id recyclerview, unlike the recyclerView id used by other
    // activities. A shared layout change must keep each one's own spelling.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Bound as a TextView. A tv_bar_right view of another type fails the type check.
    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBeanActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvBarRight = null;
  }
}

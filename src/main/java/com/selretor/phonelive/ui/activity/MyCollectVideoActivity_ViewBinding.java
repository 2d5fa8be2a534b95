/*
 * Connects MyCollectVideoActivity's view fields to the views in its layout. Each constructor looks
 * up every id under a root view: the given one, or the window's decor view when only the activity
 * is passed. unbind sets those fields and the stored target back to null.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

public class MyCollectVideoActivity_ViewBinding implements Unbinder {
  private MyCollectVideoActivity target;

  @UiThread
  public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectVideoActivity_ViewBinding(MyCollectVideoActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mAllChoose = Utils.findRequiredViewAsType(source, R.id.all_choose, "field 'mAllChoose'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", Button.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    // These two are bound as plain View, with no cast.
    target.base_refreshlayout = Utils.findRequiredView(source, R.id.base_refreshlayout, "field 'base_refreshlayout'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectVideoActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBarRight = null;
    target.mLlBottom = null;
    target.mAllChoose = null;
    target.mDelete = null;
    target.mRefreshLayout = null;
    target.mRecyclerview = null;
    target.base_refreshlayout = null;
    target.empty = null;
  }
}

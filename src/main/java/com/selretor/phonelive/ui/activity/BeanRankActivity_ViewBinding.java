/*
 * Binds the tab strip and the pager by id into the activity's fields when constructed, and nulls
 * both on unbind.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of BeanRankActivity's views.
 */
public class BeanRankActivity_ViewBinding implements Unbinder {
  private BeanRankActivity target;

  @UiThread
  public BeanRankActivity_ViewBinding(BeanRankActivity target) {
    // Uses the decor view as the search root; without a content view set, the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanRankActivity_ViewBinding(BeanRankActivity target, View source) {
    this.target = target;

    // Both lookups throw at once if the id is absent or the view's class does not match.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeanRankActivity target = this.target;
    // Guards against a double unbind: target is null after the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

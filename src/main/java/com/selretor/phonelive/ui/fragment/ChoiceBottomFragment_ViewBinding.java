/*
 * Fills a ChoiceBottomFragment's tab strip, search icon, add-video icon and view pager from its
 * inflated layout. unbind sets all four back to null, so the fragment stops holding views once it
 * lets go of this binding.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of ChoiceBottomFragment's views.
 */
public class ChoiceBottomFragment_ViewBinding implements Unbinder {
  private ChoiceBottomFragment target;

  @UiThread
  public ChoiceBottomFragment_ViewBinding(ChoiceBottomFragment target, View source) {
    this.target = target;

    // Each lookup stops the binding with an IllegalStateException if its id is absent from source
    // or has the wrong class, so the layout must contain all four views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mIvAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'mIvAddVideo'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceBottomFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mIvSearch = null;
    target.mIvAddVideo = null;
    target.mViewPager = null;
  }
}

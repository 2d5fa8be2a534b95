/*
 * Binds twelve views of SearchActivity: two FlexboxLayouts, a back icon, a TabLayout with its
 * ViewPager, a search text and input, a history-delete icon, two ConstraintLayouts and two untyped
 * container views. unbind clears all twelve again. The binding is one-shot, because the first
 * unbind nulls the saved target.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.flexbox.FlexboxLayout;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of SearchActivity's views.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the search root, so every one of the twelve ids must exist in the window
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The two Flexbox containers are separate required views. Both must be in the layout even when
    // one is empty.
    target.flex_layout_hot = Utils.findRequiredViewAsType(source, R.id.flex_layout_hot, "field 'flex_layout_hot'", FlexboxLayout.class);
    target.flex_layout_history = Utils.findRequiredViewAsType(source, R.id.flex_layout_history, "field 'flex_layout_history'", FlexboxLayout.class);
    target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
    // The TabLayout and ViewPager are only bound here. Linking them to each other is left to the
    // activity.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.delete_history = Utils.findRequiredViewAsType(source, R.id.delete_history, "field 'delete_history'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.const_label = Utils.findRequiredViewAsType(source, R.id.const_label, "field 'const_label'", ConstraintLayout.class);
    target.cons_history = Utils.findRequiredViewAsType(source, R.id.cons_history, "field 'cons_history'", ConstraintLayout.class);
    // Looked up without a type, so ll_tablayout and ll_search can be any View subclass. Only their
    // presence is checked.
    target.ll_tablayout = Utils.findRequiredView(source, R.id.ll_tablayout, "field 'll_tablayout'");
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A repeated unbind throws here instead of re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are nulled, so the activity must not use them after unbind.
    target.flex_layout_hot = null;
    target.flex_layout_history = null;
    target.left_back = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.search_tv = null;
    target.delete_history = null;
    target.et_search = null;
    target.const_label = null;
    target.cons_history = null;
    target.ll_tablayout = null;
    target.ll_search = null;
  }
}

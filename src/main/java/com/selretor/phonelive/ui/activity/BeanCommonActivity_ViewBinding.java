/*
 * Extends the base list binding with the four extra views of the income log screen. The base
 * constructor binds its own views first, and then this one fills the header block, the bar button
 * and the two income fields. unbind clears these four and then lets the base clear its own, so it
 * must be called only once.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseListActivity_ViewBinding;

public class BeanCommonActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private BeanCommonActivity target;

  @UiThread
  public BeanCommonActivity_ViewBinding(BeanCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanCommonActivity_ViewBinding(BeanCommonActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
    target.count_income = Utils.findRequiredViewAsType(source, R.id.count_income, "field 'count_income'", TextView.class);
    target.today_income = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'today_income'", TextView.class);
    target.cons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'cons'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BeanCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before super.unbind means a repeated call throws here before the base
    // binding is touched.
    this.target = null;

    target.mTvBarRight = null;
    target.count_income = null;
    target.today_income = null;
    target.cons = null;

    super.unbind();
  }
}

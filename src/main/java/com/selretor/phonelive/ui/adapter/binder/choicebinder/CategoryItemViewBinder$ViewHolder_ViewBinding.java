/*
 * Binds the category header holder's views for ButterKnife: the constructor looks up five required
 * views in the inflated row and stores them in the holder's fields, and unbind clears them again.
 * unbind works once; a second call throws.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class CategoryItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CategoryItemViewBinder.ViewHolder target;

  @UiThread
  public CategoryItemViewBinder$ViewHolder_ViewBinding(CategoryItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field it was meant for.
    target.mIvRecomend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIvRecomend'", ImageView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the guard above instead
    // of clearing them twice.
    this.target = null;

    target.mIvRecomend = null;
    target.mTvRecommend = null;
    target.mTvMore = null;
    target.mIvArrow = null;
    target.mRlRight = null;
  }
}

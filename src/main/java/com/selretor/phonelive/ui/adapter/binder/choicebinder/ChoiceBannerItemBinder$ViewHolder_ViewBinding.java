/*
 * Binds the banner row holder's carousel and its two image buttons for ButterKnife, and clears
 * them once on unbind.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.youth.banner.Banner;

public class ChoiceBannerItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceBannerItemBinder.ViewHolder target;

  @UiThread
  public ChoiceBannerItemBinder$ViewHolder_ViewBinding(ChoiceBannerItemBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no Banner with this id, so the banner layout must keep it.
    target.bannerVideo = Utils.findRequiredViewAsType(source, R.id.banner_choice, "field 'bannerVideo'", Banner.class);
    target.mIvChoicePro = Utils.findRequiredViewAsType(source, R.id.iv_choice_pro, "field 'mIvChoicePro'", ImageView.class);
    target.mIvPayPro = Utils.findRequiredViewAsType(source, R.id.iv_pay_pro, "field 'mIvPayPro'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceBannerItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail at the guard above.
    this.target = null;

    target.bannerVideo = null;
    target.mIvChoicePro = null;
    target.mIvPayPro = null;
  }
}

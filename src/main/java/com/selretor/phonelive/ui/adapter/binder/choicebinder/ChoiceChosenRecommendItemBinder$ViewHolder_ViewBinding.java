/*
 * Binds the chosen-recommend card holder's seven views for ButterKnife: two cover images, the paid
 * badge, and four text fields. unbind clears them once and throws on any later call.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ChoiceChosenRecommendItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceChosenRecommendItemBinder.ViewHolder target;

  @UiThread
  public ChoiceChosenRecommendItemBinder$ViewHolder_ViewBinding(
      ChoiceChosenRecommendItemBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the card layout lacks the id or holds another view type there, naming
    // the field in the message.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mIsFeeIv = Utils.findRequiredViewAsType(source, R.id.is_fee_iv, "field 'mIsFeeIv'", ImageView.class);
    target.mWatchNum = Utils.findRequiredViewAsType(source, R.id.watch_num, "field 'mWatchNum'", TextView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNum'", TextView.class);
    target.mLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'mLiveTime'", TextView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceChosenRecommendItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target nulled first, a repeated unbind stops at the guard above.
    this.target = null;

    target.mIvCover = null;
    target.mIv = null;
    target.mIsFeeIv = null;
    target.mWatchNum = null;
    target.mLikeNum = null;
    target.mLiveTime = null;
    target.mTextDesc = null;
  }
}

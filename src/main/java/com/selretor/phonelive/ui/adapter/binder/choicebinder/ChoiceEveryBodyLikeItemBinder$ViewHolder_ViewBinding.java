/*
 * Wires the seven view fields of the "everybody like" row holder to views found by id under the
 * row's root view, and clears them again on unbind. The constructor must run before the holder's
 * fields are read, and unbind may run only once per binding.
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

public class ChoiceEveryBodyLikeItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceEveryBodyLikeItemBinder.ViewHolder target;

  @UiThread
  public ChoiceEveryBodyLikeItemBinder$ViewHolder_ViewBinding(
      ChoiceEveryBodyLikeItemBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the inflated layout or the view is
    // not of the given class, so removing or retyping one of these views makes holder creation
    // fail rather than a later bind.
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
    ChoiceEveryBodyLikeItemBinder.ViewHolder target = this.target;
    // target is nulled below, so a second unbind lands here and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive its views without keeping them alive.
    target.mIvCover = null;
    target.mIv = null;
    target.mIsFeeIv = null;
    target.mWatchNum = null;
    target.mLikeNum = null;
    target.mLiveTime = null;
    target.mTextDesc = null;
  }
}

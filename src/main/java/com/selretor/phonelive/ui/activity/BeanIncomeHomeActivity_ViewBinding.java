/*
 * Looks up each required view of a BeanIncomeHomeActivity in an inflated view tree and stores it
 * in the matching field of that activity, then clears those fields again in unbind. The
 * one-argument constructor passes the window's decor view as the tree root to the two-argument
 * constructor, which does all the lookups. After construction, unbind may run only once.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

/**
 * Holds the bound activity only until unbind. A null target marks the binding as already released.
 */
public class BeanIncomeHomeActivity_ViewBinding implements Unbinder {
  private BeanIncomeHomeActivity target;

  @UiThread
  public BeanIncomeHomeActivity_ViewBinding(BeanIncomeHomeActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanIncomeHomeActivity_ViewBinding(BeanIncomeHomeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the quoted field if the id is
    // absent or the view is not of the given class. A layout missing any of these ids therefore
    // makes construction fail.
    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
    target.mCountGuzi = Utils.findRequiredViewAsType(source, R.id.count_guzi, "field 'mCountGuzi'", TextView.class);
    target.mYueGuzi = Utils.findRequiredViewAsType(source, R.id.yue_guzi, "field 'mYueGuzi'", TextView.class);
    target.mFreezeGuzi = Utils.findRequiredViewAsType(source, R.id.freeze_guzi, "field 'mFreezeGuzi'", TextView.class);
    target.mTvVideoIncome = Utils.findRequiredViewAsType(source, R.id.tv_video_income_guzi, "field 'mTvVideoIncome'", TextView.class);
    target.mTvLiveIncome = Utils.findRequiredViewAsType(source, R.id.tv_live_income_guzi, "field 'mTvLiveIncome'", TextView.class);
    target.mTvOtherIncome = Utils.findRequiredViewAsType(source, R.id.tv_other_income_guzi, "field 'mTvOtherIncome'", TextView.class);
    // These three are bound as plain View, so only the id's presence is checked and any view class
    // is accepted.
    target.mVideoRl = Utils.findRequiredView(source, R.id.rv_video_income_guzi, "field 'mVideoRl'");
    target.mLiveRl = Utils.findRequiredView(source, R.id.rv_live_income_guzi, "field 'mLiveRl'");
    target.mOtherRl = Utils.findRequiredView(source, R.id.rv_other_income_guzi, "field 'mOtherRl'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.balance_iv, "field 'mImageView'", ImageView.class);
    target.mCountBeanTv = Utils.findRequiredViewAsType(source, R.id.count_bean_tv, "field 'mCountBeanTv'", TextView.class);
    target.mBeanBalanceTv = Utils.findRequiredViewAsType(source, R.id.bean_balance_tv, "field 'mBeanBalanceTv'", TextView.class);
    target.mVideoIncomeBean = Utils.findRequiredViewAsType(source, R.id.video_income_bean, "field 'mVideoIncomeBean'", TextView.class);
    target.mTvDongjieBean = Utils.findRequiredViewAsType(source, R.id.tv_dongjie_bean, "field 'mTvDongjieBean'", TextView.class);
    target.mLiveIncomeBean = Utils.findRequiredViewAsType(source, R.id.live_income_bean, "field 'mLiveIncomeBean'", TextView.class);
    target.mOtherIncomeBean = Utils.findRequiredViewAsType(source, R.id.other_income_bean, "field 'mOtherIncomeBean'", TextView.class);
    // This id must resolve to a LinearLayoutCompat or a subclass of it, or the cast check fails.
    target.liearcompay = Utils.findRequiredViewAsType(source, R.id.liearcompay, "field 'liearcompay'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeanIncomeHomeActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer keeps the activity reachable, even
    // if this object lives on.
    this.target = null;

    // After this, code in the activity that touches any of these views sees null instead of a
    // detached view.
    target.mTvBarRight = null;
    target.mCountGuzi = null;
    target.mYueGuzi = null;
    target.mFreezeGuzi = null;
    target.mTvVideoIncome = null;
    target.mTvLiveIncome = null;
    target.mTvOtherIncome = null;
    target.mVideoRl = null;
    target.mLiveRl = null;
    target.mOtherRl = null;
    target.mImageView = null;
    target.mCountBeanTv = null;
    target.mBeanBalanceTv = null;
    target.mVideoIncomeBean = null;
    target.mTvDongjieBean = null;
    target.mLiveIncomeBean = null;
    target.mOtherIncomeBean = null;
    target.liearcompay = null;
  }
}

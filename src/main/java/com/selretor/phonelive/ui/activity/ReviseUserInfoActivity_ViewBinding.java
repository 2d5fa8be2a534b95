/*
 * ButterKnife binding for the profile editor. The constructor looks up seven views by id and
 * assigns them to the activity's fields, and unbind nulls each of them. The one-argument
 * constructor uses the window's decor view as the search root, so the layout must already be in
 * the window.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ReviseUserInfoActivity_ViewBinding implements Unbinder {
  private ReviseUserInfoActivity target;

  @UiThread
  public ReviseUserInfoActivity_ViewBinding(ReviseUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviseUserInfoActivity_ViewBinding(ReviseUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type, so the
    // layout must contain all seven views in both editing modes.
    target.mEtRevise = Utils.findRequiredViewAsType(source, R.id.et_revise, "field 'mEtRevise'", TextInputEditText.class);
    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
    target.mLlReviseName = Utils.findRequiredViewAsType(source, R.id.ll_revise_name, "field 'mLlReviseName'", LinearLayout.class);
    target.mLlReviseSign = Utils.findRequiredViewAsType(source, R.id.ll_revise_sign, "field 'mLlReviseSign'", RelativeLayout.class);
    target.mTxtNumsLimit = Utils.findRequiredViewAsType(source, R.id.txt_nums_limit, "field 'mTxtNumsLimit'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'mEtSign'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviseUserInfoActivity target = this.target;
    // Calling unbind twice throws, because target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRevise = null;
    target.mTvBarRight = null;
    target.mLlReviseName = null;
    target.mLlReviseSign = null;
    target.mTxtNumsLimit = null;
    target.tvPrompt = null;
    target.mEtSign = null;
  }
}

/*
 * Assigns the six form views of BindWithdrawAccountActivity from a view tree into its fields, and
 * clears them in unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws if its id is missing.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class BindWithdrawAccountActivity_ViewBinding implements Unbinder {
  private BindWithdrawAccountActivity target;

  @UiThread
  public BindWithdrawAccountActivity_ViewBinding(BindWithdrawAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWithdrawAccountActivity_ViewBinding(BindWithdrawAccountActivity target, View source) {
    this.target = target;

    target.mEtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'mEtAlipayAccount'", EditText.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    // This field is bound as a TextView. An EditText in the layout would also pass, since it
    // extends TextView.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_reg_getcode, "field 'mTvCode'", TextView.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWithdrawAccountActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target is dropped before these fields are cleared, so the activity no longer points at its
    // views and the binding no longer points at the activity.
    target.mEtAlipayAccount = null;
    target.mEtRealName = null;
    target.mEtPhoneNum = null;
    target.mTvCode = null;
    target.mEtAuthCode = null;
    target.mSubmit = null;
  }
}

/*
 * ButterKnife binding that assigns the activity's four view fields on construction and clears them
 * in unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches the given source view.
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

public class ReviseAndSetPwdActivity_ViewBinding implements Unbinder {
  private ReviseAndSetPwdActivity target;

  @UiThread
  public ReviseAndSetPwdActivity_ViewBinding(ReviseAndSetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviseAndSetPwdActivity_ViewBinding(ReviseAndSetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if this id is absent or the view is not an
    // EditText.
    target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.ce_get_auth_code, "field 'mLoginPwd'", EditText.class);
    target.mLoginSecondPwd = Utils.findRequiredViewAsType(source, R.id.ce_repeat_pwd, "field 'mLoginSecondPwd'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mOldLoginPwd = Utils.findRequiredViewAsType(source, R.id.old_login_pwd, "field 'mOldLoginPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviseAndSetPwdActivity target = this.target;
    // A second unbind throws, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPwd = null;
    target.mLoginSecondPwd = null;
    target.mTvSubmit = null;
    target.mOldLoginPwd = null;
  }
}

/*
 * Binds the activity's eight annotated view fields by id and clears them again. The one-argument
 * constructor searches from the window's decor view. Each lookup goes through
 * Utils.findRequiredView, which fails with the named field when the view is missing or has the
 * wrong type. unbind nulls every field and may run only once.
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

public class RegisterAndForgetPwdActivity_ViewBinding implements Unbinder {
  private RegisterAndForgetPwdActivity target;

  @UiThread
  public RegisterAndForgetPwdActivity_ViewBinding(RegisterAndForgetPwdActivity target) {
    // Has to run after the content view is set, because the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAndForgetPwdActivity_ViewBinding(RegisterAndForgetPwdActivity target, View source) {
    this.target = target;

    target.mEdtRegPhone = Utils.findRequiredViewAsType(source, R.id.edt_reg_phone, "field 'mEdtRegPhone'", EditText.class);
    target.mTvRegGetcode = Utils.findRequiredViewAsType(source, R.id.tv_reg_getcode, "field 'mTvRegGetcode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_reg_pwd, "field 'mEdtPwd'", EditText.class);
    target.mEdtRepeatPwd = Utils.findRequiredViewAsType(source, R.id.edt_repeat_pwd, "field 'mEdtRepeatPwd'", EditText.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRegister'", TextView.class);
    target.rl_country = Utils.findRequiredView(source, R.id.rl_country, "field 'rl_country'");
    target.country_code = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'country_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAndForgetPwdActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled, so code that touches these views after unbinding gets null.
    target.mEdtRegPhone = null;
    target.mTvRegGetcode = null;
    target.mEtCode = null;
    target.mEdtPwd = null;
    target.mEdtRepeatPwd = null;
    target.mRegister = null;
    target.rl_country = null;
    target.country_code = null;
  }
}

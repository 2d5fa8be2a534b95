/*
 * Assigns five views of the activity by id: the phone, code and password inputs, the get-code text
 * and the finish view. unbind nulls them all. No click handlers are attached here.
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

/**
 * ButterKnife binding of BindPhoneActivity's views.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The decor view is the search root, so binding needs the activity's layout already in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.mCePhoneNum = Utils.findRequiredViewAsType(source, R.id.ce_phone_num, "field 'mCePhoneNum'", EditText.class);
    // The field name and the id differ here. The quoted string in each call only feeds the error
    // message when the lookup fails.
    target.mCeGetCode = Utils.findRequiredViewAsType(source, R.id.ce_get_auth_code, "field 'mCeGetCode'", EditText.class);
    target.mTvRegGetcode = Utils.findRequiredViewAsType(source, R.id.tv_reg_getcode, "field 'mTvRegGetcode'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // btn_finish is bound as a TextView, so any TextView subclass in the layout, such as a Button,
    // passes the type check.
    target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mBtnFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCePhoneNum = null;
    target.mCeGetCode = null;
    target.mTvRegGetcode = null;
    target.mEtPassword = null;
    target.mBtnFinish = null;
  }
}

/*
 * Connects AccountSafeActivity's annotated view fields to views in its layout and clears them
 * again on unbind. Each field is looked up by id under the given root and cast to its declared
 * type.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // With only the activity given, the window's decor view is the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // names the field in the message.
    target.mConsBindPhone = Utils.findRequiredViewAsType(source, R.id.cons_bind_phone, "field 'mConsBindPhone'", ConstraintLayout.class);
    target.mTvPhoneIfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_ifo, "field 'mTvPhoneIfo'", TextView.class);
    target.mTvWxBind = Utils.findRequiredViewAsType(source, R.id.btn_wechat_bind, "field 'mTvWxBind'", TextView.class);
    target.mTvQqBind = Utils.findRequiredViewAsType(source, R.id.btn_qq_bind, "field 'mTvQqBind'", TextView.class);
    target.mConsSetPwd = Utils.findRequiredViewAsType(source, R.id.cons_set_login_pwd, "field 'mConsSetPwd'", ConstraintLayout.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind is rejected. Clearing target and then every field means the activity no
    // longer holds references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsBindPhone = null;
    target.mTvPhoneIfo = null;
    target.mTvWxBind = null;
    target.mTvQqBind = null;
    target.mConsSetPwd = null;
    target.pwd = null;
  }
}

/*
 * Fills seventeen view fields of LoginActivity from its layout by id. These cover the title bar,
 * phone and password inputs, password-visibility checkbox, login and third-party login views, and
 * several text views. unbind nulls them again. Only fields are set: this binding attaches no
 * listeners to any of them.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of LoginActivity's views.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so setContentView must already have run. Any one of the seventeen
    // ids missing from the layout makes construction throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Lookups run in order. If a view is missing, the exception comes from that line and earlier
    // fields stay assigned.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.tvbarright = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvbarright'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", TextInputEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", TextInputEditText.class);
    // Bound as a CheckBox. A layout that changes cb_pwd_status to another widget type fails the
    // type check here.
    target.mCbPwdStatus = Utils.findRequiredViewAsType(source, R.id.cb_pwd_status, "field 'mCbPwdStatus'", CheckBox.class);
    target.mBtnDologin = Utils.findRequiredViewAsType(source, R.id.btn_dologin, "field 'mBtnDologin'", TextView.class);
    // The two third-party login views are bound as plain ImageViews, field only, with no click
    // handling set up in this binding.
    target.mBtnWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_other_login_wechat, "field 'mBtnWxLogin'", ImageView.class);
    target.mBtnQqLogin = Utils.findRequiredViewAsType(source, R.id.iv_other_login_qq, "field 'mBtnQqLogin'", ImageView.class);
    target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'mForgetPwd'", TextView.class);
    target.mLlUserXy = Utils.findRequiredViewAsType(source, R.id.ll_user_xy, "field 'mLlUserXy'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.mCodeLogin = Utils.findRequiredViewAsType(source, R.id.code_login, "field 'mCodeLogin'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tvRegProtocol = Utils.findRequiredViewAsType(source, R.id.tv_reg_protocol, "field 'tvRegProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first means a repeated unbind throws instead of re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were bound. The activity must not touch them after
    // this point.
    target.titleTxt = null;
    target.tvbarright = null;
    target.llContent = null;
    target.mEtTel = null;
    target.mEtPwd = null;
    target.mCbPwdStatus = null;
    target.mBtnDologin = null;
    target.mBtnWxLogin = null;
    target.mBtnQqLogin = null;
    target.mForgetPwd = null;
    target.mLlUserXy = null;
    target.textView = null;
    target.textView2 = null;
    target.textView3 = null;
    target.mCodeLogin = null;
    target.ivTitleRight = null;
    target.tvRegProtocol = null;
  }
}

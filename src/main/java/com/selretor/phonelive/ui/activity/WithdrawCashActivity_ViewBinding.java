/*
 * Looks up five views of a WithdrawCashActivity by resource id and stores them in the activity's
 * fields, then nulls those fields again on unbind. The one-argument constructor searches from the
 * window's decor view. Each lookup throws if the id is absent or the view has the wrong type.
 * unbind may run only once per binding.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class WithdrawCashActivity_ViewBinding implements Unbinder {
  private WithdrawCashActivity target;

  @UiThread
  public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target, View source) {
    this.target = target;

    target.mEtAlipay = Utils.findRequiredViewAsType(source, R.id.edt_tx_alipay, "field 'mEtAlipay'", TextView.class);
    target.mBind = Utils.findRequiredViewAsType(source, R.id.tv_tx_alipay_bind, "field 'mBind'", TextView.class);
    target.mEtTxGz = Utils.findRequiredViewAsType(source, R.id.edt_tx_gz, "field 'mEtTxGz'", EditText.class);
    target.mTvDz = Utils.findRequiredViewAsType(source, R.id.edt_tx_dz, "field 'mTvDz'", TextView.class);
    target.mBtnCash = Utils.findRequiredViewAsType(source, R.id.btn_tx_next, "field 'mBtnCash'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCashActivity target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAlipay = null;
    target.mBind = null;
    target.mEtTxGz = null;
    target.mTvDz = null;
    target.mBtnCash = null;
  }
}

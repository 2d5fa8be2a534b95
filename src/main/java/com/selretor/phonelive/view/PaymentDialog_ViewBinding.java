/*
 * Looks up the two payment rows of PaymentDialog by id and assigns them to its fields, then clears
 * them again in unbind. The one-argument constructor searches the dialog window's decor view.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.selretor.phonelive.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a LinearLayout, and the
    // quoted field name appears in that error.
    target.mLlAli = Utils.findRequiredViewAsType(source, R.id.ll_ali, "field 'mLlAli'", LinearLayout.class);
    target.mLlWxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'mLlWxpay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAli = null;
    target.mLlWxpay = null;
  }
}

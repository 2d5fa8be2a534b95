/*
 * Connects a ShortcutRechargeDialogFragment to its layout. The recharge list and the gold balance
 * text are bound as plain fields. The telephone text, the two payment rows, the pay button and the
 * close icon all report clicks to the fragment's one onViewClicked. Four of those clickable views
 * are also fragment fields, while the close icon is kept only here. A missing or wrongly typed
 * view makes the constructor throw, and unbind clears the fields and listeners once.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of ShortcutRechargeDialogFragment's views and clicks.
 */
public class ShortcutRechargeDialogFragment_ViewBinding implements Unbinder {
  private ShortcutRechargeDialogFragment target;

  private View viewIvCloseCharge;

  private View viewLlAlipay;

  private View viewLlWechat;

  private View viewTvTelephone;

  private View viewTvPay;

  @UiThread
  public ShortcutRechargeDialogFragment_ViewBinding(final ShortcutRechargeDialogFragment target, View source) {
    this.target = target;

    View view;
    // Found and type-checked in one step, since this list has no click handler.
    target.rlvRecharge = Utils.findRequiredViewAsType(source, R.id.rlv_recharge, "field 'rlvRecharge'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone' and method 'onViewClicked'");
    target.tvTelephone = Utils.castView(view, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    viewTvTelephone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Alipay and WeChat rows share onViewClicked with every other clickable view, so that
    // method is the one place that tells them apart.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    viewLlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoldBalance = Utils.findRequiredViewAsType(source, R.id.tv_gold_balance, "field 'tvGoldBalance'", TextView.class);
    // The close icon has no fragment field, so this binding's own reference is the only one that
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_close_charge, "method 'onViewClicked'");
    viewIvCloseCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutRechargeDialogFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields filled in the constructor are nulled so the fragment does not hold its old
    // view hierarchy.
    target.rlvRecharge = null;
    target.tvTelephone = null;
    target.llAlipay = null;
    target.llWechat = null;
    target.tvPay = null;
    target.tvGoldBalance = null;

    // Every listener set in the constructor is removed here; a clickable view added above needs a
    // matching line, or its listener keeps the fragment reachable.
    viewIvCloseCharge.setOnClickListener(null);
    viewIvCloseCharge = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
    viewLlWechat.setOnClickListener(null);
    viewLlWechat = null;
    viewTvTelephone.setOnClickListener(null);
    viewTvTelephone = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
  }
}

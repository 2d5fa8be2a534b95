/*
 * Binds the five views of CashSureInfoActivity by id when it is created and clears them again on
 * unbind. The one-argument constructor binds against the activity window's decor view.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class CashSureInfoActivity_ViewBinding implements Unbinder {
    private CashSureInfoActivity target;

    @UiThread
    public CashSureInfoActivity_ViewBinding(CashSureInfoActivity target) {
        // Uses the whole window as the search root, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashSureInfoActivity_ViewBinding(CashSureInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // expected type.
        target.mTvTxQrGz = Utils.findRequiredViewAsType(source, R.id.tv_txqr_gz, "field 'mTvTxQrGz'", TextView.class);
        target.mTvDz = Utils.findRequiredViewAsType(source, R.id.tv_txqr_dz, "field 'mTvDz'", TextView.class);
        target.mTvTxAlipay = Utils.findRequiredViewAsType(source, R.id.tv_txqr_alipay, "field 'mTvTxAlipay'", TextView.class);
        target.mTvTxName = Utils.findRequiredViewAsType(source, R.id.tv_txqr_name, "field 'mTvTxName'", TextView.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_tx_submit, "field 'mBtnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashSureInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first so the activity is no longer referenced, then each bound
        // field is nulled.
        this.target = null;

        target.mTvTxQrGz = null;
        target.mTvDz = null;
        target.mTvTxAlipay = null;
        target.mTvTxName = null;
        target.mBtnSubmit = null;
    }
}

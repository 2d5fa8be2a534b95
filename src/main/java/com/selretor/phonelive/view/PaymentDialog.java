/*
 * Builds a chooser with two payment rows on flyco's BaseAlertDialog, a white card with 5 dp
 * rounded corners. Callers set the row listeners through the chaining setters, and onCreateView
 * copies whatever listeners are stored at that moment onto the rows. setAliPay and setWxPay must
 * therefore be called before the dialog builds its view, or the rows keep the earlier value.
 */
package com.selretor.phonelive.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;

/**
 * Description：充值支付弹窗
 */

public class PaymentDialog extends BaseAlertDialog<PaymentDialog> {
    @BindView(R.id.ll_ali)
    LinearLayout mLlAli;

    @BindView(R.id.ll_wxpay)
    LinearLayout mLlWxpay;

    private View.OnClickListener aliPayListener;
    private View.OnClickListener wxPayListener;

    public PaymentDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(MyApplication.getInstance().getApplicationContext(), R.layout.dialog_payment, null);
        ButterKnife.bind(this, view);
        // dp2px comes from the base class and turns the 5 dp corner radius into pixels for the
        // current screen.
        view.setBackgroundDrawable(
                CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

        mLlAli.setOnClickListener(aliPayListener);
        mLlWxpay.setOnClickListener(wxPayListener);


        return view;
    }


    /**
     * A null argument is ignored and keeps the earlier listener; the method returns this so calls
     * can be chained.
     */
    public PaymentDialog setAliPay(View.OnClickListener listener) {
        if (listener != null) {
            aliPayListener = listener;
        }
        return this;
    }

    public PaymentDialog setWxPay(View.OnClickListener listener) {
        if (listener != null) {
            wxPayListener = listener;
        }
        return this;
    }
}

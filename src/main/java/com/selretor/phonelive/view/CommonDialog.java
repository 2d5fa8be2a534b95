/*
 * Builds a confirm dialog on the flyco base alert dialog. onCreateView inflates its layout with
 * the application context and binds the views. It then gives the root a white background with 5 dp
 * rounded corners and attaches the stored click listeners. Listeners are attached only there, so
 * the setters must be called before the view is created. Each setter ignores null, keeping any
 * listener already set, and returns the dialog for chaining.
 */
package com.selretor.phonelive.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;

public class CommonDialog extends BaseAlertDialog<CommonDialog> {
    @BindView(R.id.ll)
    public View ll;

    @BindView(R.id.txt_cancel)
    public TextView mTxtCancel;
    @BindView(R.id.txt_sure)
    public TextView mTxtSure;
    @BindView(R.id.txt)
    public TextView mTxt;
    @BindView(R.id.tips)
    public TextView mTips;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener reviseListener;

    public CommonDialog(Context context) {
        super(context);

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(MyApplication.getInstance().getApplicationContext(),
                R.layout.dialog_watchvideo, null);
        ButterKnife.bind(this, inflate);

        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

        mTxtSure.setOnClickListener(positiveListener);
        mTxtCancel.setOnClickListener(negativeListener);
        // mTxt acts as a third, revise button.
        mTxt.setOnClickListener(reviseListener);

        return inflate;
    }


    public CommonDialog setPositiveButton(View.OnClickListener on) {
        if (on != null)
            positiveListener = on;
        return this;
    }

    public CommonDialog setNegativeButton(View.OnClickListener on) {
        if (on != null)
            negativeListener = on;
        return this;
    }

    public CommonDialog setReviseButton(View.OnClickListener on) {
        if (on != null)
            reviseListener = on;
        return this;
    }


}

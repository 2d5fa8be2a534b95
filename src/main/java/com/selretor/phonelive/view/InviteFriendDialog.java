/*
 * Builds a two-button input dialog on the flyco base alert dialog. onCreateView inflates its
 * layout with the application context, binds the text field and buttons, and attaches the stored
 * positive and negative listeners. The setters must run before the view is built; they ignore null
 * and return the dialog for chaining.
 */
package com.selretor.phonelive.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;

public class InviteFriendDialog extends BaseAlertDialog<InviteFriendDialog> {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * Public so callers can read the entered text.
     */
    @BindView(R.id.txt_edit)
    public EditText mTxtEdit;
    @BindView(R.id.btn_neg)
    Button mBtnBeg;
    @BindView(R.id.btn_pos)
    Button mBtnPos;

    public InviteFriendDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(MyApplication.getInstance().getApplicationContext(),
                R.layout.view_alertdialog, null);
        ButterKnife.bind(this, inflate);
        mBtnPos.setOnClickListener(positiveListener);
        mBtnBeg.setOnClickListener(negativeListener);

        return inflate;
    }

    public InviteFriendDialog setPositiveButton(View.OnClickListener on) {
        if (on != null)
            positiveListener = on;
        return this;
    }

    public InviteFriendDialog setNegativeButton(View.OnClickListener on) {
        if (on != null)
            negativeListener = on;
        return this;
    }


}

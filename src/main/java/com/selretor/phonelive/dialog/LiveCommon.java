package com.selretor.phonelive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.listener.DialogInterface;

/**
 * The input dialog of the live screens.
 */
public class LiveCommon {

    private LiveCommon() {
    }

    /**
     * Shows a dialog with a title, a text field (R.id.et_input) and cancel and confirm buttons
     * whose clicks go to the listener; the listener dismisses the dialog. type and endType are
     * the room mode being chosen and the last confirmed one; the field starts with typeVal, the
     * value of the current mode.
     */
    public static Dialog showInputContentDialog(Context context, String title, String type, String endType,
                                                String typeVal, String hint, DialogInterface listener) {
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_set_room_pass);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        EditText input = (EditText) dialog.findViewById(R.id.et_input);
        input.setHint(hint);
        if (!TextUtils.isEmpty(typeVal)) {
            input.setText(typeVal);
        }
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(v -> listener.cancelDialog(v, dialog));
        confirm.setOnClickListener(v -> listener.determineDialog(v, dialog));
        dialog.show();
        return dialog;
    }
}

/*
 * Each factory starts from getDialog, which makes a bare AlertDialog.Builder on the given context,
 * then chains a message and one or two buttons onto it. Each returns the builder before it is
 * built, so the caller can still add a title or other settings. The two-button variants put the
 * confirming listener on the positive button and the other listener on the negative one.
 */
package com.selretor.phonelive.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builders of the plain alert dialogs; the caller shows them.
 */
public class DialogHelp {

    private DialogHelp() {
    }

    /**
     * The context goes straight to the builder, so the dialog's theme comes from it.
     */
    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onClickListener) {
        return getDialog(context).setMessage(message).setPositiveButton("确定", onClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // A null listener on the negative button still closes the dialog on click, because
        // AlertDialog dismisses itself after any button press.
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }

    /**
     * Same shape as the four-argument getConfirmDialog; only the two button labels differ.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String message,
                                                      DialogInterface.OnClickListener onOkClickListener,
                                                      DialogInterface.OnClickListener onCancelClickListener) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("是", onOkClickListener)
                .setNegativeButton("否", onCancelClickListener);
    }
}

/*
 * Stand-in for versionchecklib's custom dialog callback (not served by any registry): the app
 * builds the update dialog, which holds the views versionchecklib_version_dialog_commit and,
 * when it may be cancelled, versionchecklib_version_dialog_cancel.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}

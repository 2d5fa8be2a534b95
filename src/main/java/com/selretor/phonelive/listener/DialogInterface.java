/*
 * Two dialog callbacks, each receiving the View and the Dialog involved.
 */
package com.selretor.phonelive.listener;

import android.app.Dialog;
import android.view.View;

public interface DialogInterface {
    void cancelDialog(View v, Dialog mDialog);
    void determineDialog(View v, Dialog mDialog);
}

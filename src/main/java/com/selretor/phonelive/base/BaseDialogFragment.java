package com.selretor.phonelive.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Base of the dialog fragments of the live screens.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Shows the dialog; with allowStateLoss the transaction is committed even after the host
     * saved its state.
     */
    public void show(FragmentManager manager, String tag, boolean allowStateLoss) {
        if (!allowStateLoss) {
            show(manager, tag);
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}

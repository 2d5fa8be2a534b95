/*
 * Builds toasts on the application context, so none holds on to an activity; a null message
 * becomes empty text, and warning makes the same short toast as info.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages; the caller shows the returned toast.
 */
public class Toasty {

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context.getApplicationContext(), message == null ? "" : message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }
}

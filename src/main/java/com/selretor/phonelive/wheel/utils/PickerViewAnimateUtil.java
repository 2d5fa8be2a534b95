package com.selretor.phonelive.wheel.utils;

import android.view.Gravity;

import com.selretor.phonelive.R;

/**
 * Utility to animate picker in a view
 */

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * Get animation resource id, or INVALID if the gravity has none
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId = INVALID;
        // Only Gravity.BOTTOM maps to an animation. Any other gravity, such as CENTER or TOP,
        // returns INVALID (-1).
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.push_bottom_in : R.anim.push_bottom_out;
                break;
        }
        return resId;
    }
}

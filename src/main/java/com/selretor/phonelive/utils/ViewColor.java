/*
 * Helpers for the system bars: status bar height, status bar icon colour, immersive mode and full
 * screen. They hold no state and act only on the window or view passed in.
 */
package com.selretor.phonelive.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height and status bar text colour.
 */
public class ViewColor {

    private static final ViewColor instance = new ViewColor();

    private ViewColor() {
    }

    public static ViewColor getInsatance() {
        return instance;
    }

    public int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform dimension looked up by name; without it, 25 dp is
        // used.
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return DimensUtil.getInsatance().dp2px(activity, 25);
    }

    /**
     * Dark status bar text when dark is true. Returns whether it could be set.
     */
    public boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        // Only the light-status-bar bit is changed; the other visibility flags already set on the
        // decor are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        // Any non-null window counts as done.
        return true;
    }

    public boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        return MIUISetStatusBarLightMode(window, dark);
    }

    public void hideSystemUI(View view) {
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again; the
        // layout flags keep content laid out as if the bars were gone.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

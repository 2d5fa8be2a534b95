/*
 * Keeps the photo library's double-tap zoom from its parent and replaces single-tap handling with
 * closing the popup it was given.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Double taps zoom the photo; a single tap closes its full-screen popup.
 */
public class MyOnDoubleTapListener extends DefaultOnDoubleTapListener {

    private final PopupWindow popupWindow;

    public MyOnDoubleTapListener(PhotoViewAttacher attacher, Context context, PopupWindow popupWindow) {
        super(attacher);
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The tap is consumed even when there is no popup or it is already hidden.
        return true;
    }
}

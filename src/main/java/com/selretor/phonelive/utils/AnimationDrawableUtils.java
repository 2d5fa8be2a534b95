package com.selretor.phonelive.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a frame animation (an animation-list drawable) once, frame by frame, in an image view.
 */
public class AnimationDrawableUtils {

    private AnimationDrawableUtils() {
    }

    /**
     * Runs onStart before the first frame and onComplete after the last one has shown for its
     * time, both on the main thread.
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView, final Runnable onStart,
                                                 final Runnable onComplete) {
        Drawable drawable = imageView.getContext().getResources().getDrawable(resourceId);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (onStart != null) {
            onStart.run();
        }
        if (!(drawable instanceof AnimationDrawable)) {
            imageView.setImageDrawable(drawable);
            if (onComplete != null) {
                handler.post(onComplete);
            }
            return;
        }
        final AnimationDrawable frames = (AnimationDrawable) drawable;
        showFrame(handler, frames, 0, imageView, onComplete);
    }

    private static void showFrame(Handler handler, AnimationDrawable frames, int index, ImageView imageView,
                                  Runnable onComplete) {
        if (index >= frames.getNumberOfFrames()) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        imageView.setImageDrawable(frames.getFrame(index));
        handler.postDelayed(() -> showFrame(handler, frames, index + 1, imageView, onComplete), frames.getDuration(index));
    }
}

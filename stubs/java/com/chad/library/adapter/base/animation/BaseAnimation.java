/*
 * Stand-in for the quick-adapter library's BaseAnimation (not served by any registry).
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

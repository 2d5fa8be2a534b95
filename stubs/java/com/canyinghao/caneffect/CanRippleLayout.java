/*
 * Stand-in for the CanEffect library's CanRippleLayout (not served by any registry): gives the
 * view a pressed-state ripple with the given corner.
 */
package com.canyinghao.caneffect;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class CanRippleLayout {

    private CanRippleLayout() {
    }

    public static class Builder {
        private final View view;
        private int corner;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder rippleCorner(int corner) {
            this.corner = corner;
            return this;
        }

        public CanRippleLayout create() {
            GradientDrawable mask = new GradientDrawable();
            mask.setCornerRadius(corner);
            mask.setColor(Color.WHITE);
            view.setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, mask));
            view.setClickable(true);
            return new CanRippleLayout();
        }
    }
}

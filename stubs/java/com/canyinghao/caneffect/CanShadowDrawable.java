/*
 * Stand-in for the CanEffect library's CanShadowDrawable (not served by any registry): a rounded
 * background with a soft shadow around it, set on the view the builder is given.
 */
package com.canyinghao.caneffect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CanShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder builder;

    private CanShadowDrawable(Builder builder) {
        this.builder = builder;
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(builder.shadowRange, 0, 0, builder.shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.left += builder.offsetLeft;
        rect.top += builder.offsetTop;
        rect.right -= builder.offsetRight;
        rect.bottom -= builder.offsetBottom;
        canvas.drawRoundRect(rect, builder.radius, builder.radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final View view;
        private int radius;
        private int shadowColor;
        private int shadowRange;
        private int offsetTop;
        private int offsetBottom;
        private int offsetLeft;
        private int offsetRight;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder shadowRange(int shadowRange) {
            this.shadowRange = shadowRange;
            return this;
        }

        public Builder offsetTop(int offset) {
            this.offsetTop = offset;
            return this;
        }

        public Builder offsetBottom(int offset) {
            this.offsetBottom = offset;
            return this;
        }

        public Builder offsetLeft(int offset) {
            this.offsetLeft = offset;
            return this;
        }

        public Builder offsetRight(int offset) {
            this.offsetRight = offset;
            return this;
        }

        public CanShadowDrawable create() {
            CanShadowDrawable drawable = new CanShadowDrawable(this);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setBackground(drawable);
            return drawable;
        }
    }
}

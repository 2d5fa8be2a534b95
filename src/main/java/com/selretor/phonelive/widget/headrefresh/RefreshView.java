/*
 * Draws a progress ring for the refresh header and footer. setProgress clamps the percent and
 * redraws, and onDraw turns it into an arc that starts at twelve o'clock and runs clockwise. While
 * setIsShowIcon is on and progress is above zero, it also draws a filled dot at the arc's end,
 * using the same Paint switched to fill.
 */
package com.selretor.phonelive.widget.headrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the refresh header and footer: an arc of progress percent of a circle, with a dot
 * at its end while the icon is shown.
 */
public class RefreshView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private boolean showIcon = true;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#00AFF9"));
        // The stroke is 2dp, converted to pixels by the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Progress in percent, kept between 0 and 100.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0, so the sweep stays between 0 and 360
        // degrees.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setIsShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke's outer edge is not cut off at the
        // view's bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float sweep = 360f * progress / 100f;
        // The paint is reset to stroke because the dot below leaves it in fill style from the
        // previous draw.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, -90, sweep, false, paint);
        if (showIcon && progress > 0) {
            // The arc's end goes to radians: progress 25 gives a 90 degree sweep, so 0 radians,
            // and the dot sits at centerX plus half the width, at centerY.
            double angle = Math.toRadians(sweep - 90);
            float cx = (float) (oval.centerX() + oval.width() / 2 * Math.cos(angle));
            float cy = (float) (oval.centerY() + oval.height() / 2 * Math.sin(angle));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, stroke * 1.5f, paint);
        }
    }
}

/*
 * Reserves a strip below every list row and paints it in a fixed light grey across the list's
 * inner width.
 */
package com.selretor.phonelive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selretor.phonelive.utils.DimensUtil;

/**
 * A light line under each row of a vertical list, of the given thickness in dp.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;

    private final Paint paint = new Paint();
    private final int thickness;

    public DividerItemDecoration(Context context, int thicknessDp) {
        // At least one pixel, so 0 dp still gives a visible 1 px line.
        thickness = Math.max(1, DimensUtil.getInsatance().dp2px(context, thicknessDp));
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The bottom offset leaves the gap that onDraw fills, starting at each row's bottom edge.
        outRect.set(0, 0, 0, thickness);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only rows currently attached to the list are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + thickness, paint);
        }
    }
}

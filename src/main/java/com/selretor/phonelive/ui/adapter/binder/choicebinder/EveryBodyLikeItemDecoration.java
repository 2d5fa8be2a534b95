/*
 * Sets offsets for grid cards from a 5 dp unit converted to pixels once, chosen by each card's
 * span index.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selretor.phonelive.utils.DimensUtil;

/**
 * Spacing of the two-column video cards of the home feed: a gap between the columns and at the
 * screen edges, and one below each card. Full-width rows get none.
 */
public class EveryBodyLikeItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public EveryBodyLikeItemDecoration(Context context) {
        space = DimensUtil.getInsatance().dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Items laid out by other managers get no offsets.
        if (!(params instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) params;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        if (gridParams.getSpanSize() == spanCount) {
            return;
        }
        // Span index 0 is the left column; every other index is treated as the right one. With
        // space of 5 dp, the left card gets 10 dp outside and 5 dp inside, and the right card 5 dp
        // inside and 10 dp outside. The middle gap is then 10 dp, matching each edge.
        if (gridParams.getSpanIndex() == 0) {
            outRect.left = space * 2;
            outRect.right = space;
        } else {
            outRect.left = space;
            outRect.right = space * 2;
        }
        outRect.bottom = space * 2;
    }
}

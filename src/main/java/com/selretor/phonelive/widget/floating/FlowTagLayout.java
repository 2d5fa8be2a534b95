/*
 * setAdapter registers an observer and calls reloadData, which rebuilds one child per adapter item
 * and resets checkedTags, a map from adapter position to selected state. Taps go through
 * onTagTapped, which notifies the click listener, then updates checkedTags and the children's
 * selected state according to the check mode. onMeasure and onLayout run the same left-to-right
 * wrapping pass over the children, so the rows measured are the rows laid out.
 */
package com.selretor.phonelive.widget.floating;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter, placed in rows that wrap. In single (1) or multiple (2) check mode a tap
 * toggles a tag's selection and the select listener gets every selected position; in mode 0 taps
 * go to the click listener only. Tags an OnInitSelectedPosition adapter names start selected.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Keyed by adapter position, which equals child index since reloadData adds one child per item
     * in order.
     */
    private final SparseBooleanArray checkedTags = new SparseBooleanArray();
    private OnTagSelectListener onTagSelectListener;
    private OnTagClickListener onTagClickListener;
    /**
     * Any notifyDataSetChanged rebuilds every tag and resets selection to the adapter's initial
     * choice.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * The new adapter is used without a null check, so it must be non-null.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    /**
     * Keys come back in ascending order, so the positions are sorted.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < checkedTags.size(); i++) {
            if (checkedTags.valueAt(i)) {
                selected.add(checkedTags.keyAt(i));
            }
        }
        return selected;
    }

    private void reloadData() {
        removeAllViews();
        checkedTags.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so each reload asks the adapter for fresh views.
            final View child = adapter.getView(i, null, this);
            boolean selected = adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i);
            checkedTags.put(i, selected);
            child.setSelected(selected);
            // Margin params are required because the measure and layout passes cast every child's
            // params to MarginLayoutParams.
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            child.setOnClickListener(v -> onTagTapped(child, position));
        }
    }

    private void onTagTapped(View child, int position) {
        // The click listener hears every tap, in every mode, before the selection changes.
        if (onTagClickListener != null) {
            onTagClickListener.onItemClick(this, child, position);
        }
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        boolean selected = !checkedTags.get(position);
        // In single mode, selecting clears all tags first; tapping the selected tag only clears
        // it, leaving none selected. In multi mode each tap flips only that tag.
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE && selected) {
            for (int i = 0; i < getChildCount(); i++) {
                checkedTags.put(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        checkedTags.put(position, selected);
        child.setSelected(selected);
        if (onTagSelectListener != null) {
            onTagSelectListener.onItemSelect(this, getSelectedPositions());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 check keeps a tag wider than the row on a row of its own instead of
            // wrapping before it. With room 300 and tags 120, 120 and 100 wide, the third starts a
            // new row since 240 + 100 > 300.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is added after the loop; with no children only the padding remains.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // Width always takes the full given size, whatever the mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            // The child is placed inside its margins at its measured size; the wrap test above
            // matches onMeasure, with the room taken from the actual bounds.
            child.layout(left, y + lp.topMargin, left + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * These overrides give children from XML or addView margin params, which the casts above
     * depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

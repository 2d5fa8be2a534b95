/*
 * A plain swipe-to-refresh container: it adds nothing to its base class, and its two constructors
 * serve creation in code and inflation from layout XML.
 */
package com.selretor.phonelive.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The swipe-to-refresh container of the author page.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

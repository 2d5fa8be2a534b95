/*
 * Stand-in for the jianxiexpression emoji library's text view (not served by any registry): the
 * emoji are plain characters, so it is a plain TextView.
 */
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpressionTextView extends TextView {

    public ExpressionTextView(Context context) {
        super(context);
    }

    public ExpressionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for the jianxiexpression emoji library's edit text (not served by any registry): the
 * emoji are plain characters, so it is a plain EditText.
 */
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExpressionEditText extends EditText {

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

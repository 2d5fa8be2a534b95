/*
 * Button subclass that adds no behavior; each of its three constructors just forwards to the
 * matching Button constructor, so layouts can name this type directly.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BlackButton extends Button {
    public BlackButton(Context context) {
        super(context);
    }

    public BlackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Inflates layout_expandable_text into itself and drives the TextView with id expandable_text: a
 * tap flips the expanded flag and switches its line limit between three and unlimited.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selretor.phonelive.R;

/**
 * A text shown in a few lines, opened in full and closed again by a tap on it.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView textView;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_expandable_text, this, true);
        textView = findViewById(R.id.expandable_text);
        textView.setMaxLines(COLLAPSED_LINES);
        // The listener sits on the inner text view, so taps elsewhere in this layout do not
        // toggle.
        textView.setOnClickListener(v -> {
            expanded = !expanded;
            textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setText(CharSequence text) {
        // New text always starts folded, whatever state the previous text was left in.
        expanded = false;
        textView.setMaxLines(COLLAPSED_LINES);
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}

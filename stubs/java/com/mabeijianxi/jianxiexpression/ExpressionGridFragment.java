/*
 * Stand-in for the jianxiexpression emoji library (not served by any registry): the callbacks
 * the host activity implements to receive a picked emoji or a delete tap.
 */
package com.mabeijianxi.jianxiexpression;

import android.view.View;

public class ExpressionGridFragment {

    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }
}

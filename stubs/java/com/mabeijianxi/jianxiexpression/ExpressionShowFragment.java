/*
 * Stand-in for the jianxiexpression emoji library (not served by any registry): a grid of emoji
 * with a delete key; taps go to the host activity's ExpressionClickListener and
 * ExpressionDeleteClickListener, and input/delete edit the text at the cursor.
 */
package com.mabeijianxi.jianxiexpression;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.BaseAdapter;

public class ExpressionShowFragment extends Fragment {

    /**
     * The set is a fixed twenty Unicode characters shown as text, not the library's own expression
     * images.
     */
    static final String[] EMOJI = {"😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡", "😱", "😴",
            "👍", "👏", "🙏", "💪", "🌹", "❤", "🎉", "🔥"};
    private static final String DELETE = "⌫";

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < EMOJI.length ? EMOJI[position] : DELETE;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText((String) getItem(position));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < EMOJI.length) {
                if (getActivity() instanceof ExpressionGridFragment.ExpressionClickListener) {
                    ((ExpressionGridFragment.ExpressionClickListener) getActivity()).expressionClick(EMOJI[position]);
                }
            } else if (getActivity() instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
                ((ExpressionGridFragment.ExpressionDeleteClickListener) getActivity()).expressionDeleteClick(view);
            }
        });
        return grid;
    }

    /**
     * Puts the emoji in place of the selection, or at the cursor.
     */
    public static void input(EditText editText, String str) {
        if (editText == null || str == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), str);
    }

    /**
     * Deletes the character, or the emoji, before the cursor.
     */
    public static void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        int end = editText.getSelectionEnd();
        if (end <= 0) {
            return;
        }
        CharSequence text = editText.getText();
        int start = Character.offsetByCodePoints(text, end, -1);
        editText.getText().delete(start, end);
    }
}

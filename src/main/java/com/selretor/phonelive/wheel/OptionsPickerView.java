/*
 * Builds a bottom dialog in code: a bar with cancel, title and confirm, above a row of three
 * NumberPicker wheels. setPicker fills the wheels from the nested lists and moves them to the
 * builder's starting positions. Turning the first wheel refills the second and third from their
 * first entries, and turning the second refills the third. A wheel with no data for its level is
 * hidden but still holds one blank entry at position 0, so confirm reports 0 for it. Create the
 * picker through Builder, call setPicker, then show.
 */
package com.selretor.phonelive.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.wheel.model.IPickerViewData;
import com.selretor.phonelive.wheel.utils.PickerViewAnimateUtil;

import java.util.Collections;
import java.util.List;

/**
 * A picker of up to three linked wheels at the bottom of the screen: the second wheel lists the
 * options under the first one's choice, the third those under the second's. Confirming reports
 * the three positions.
 */
public class OptionsPickerView {

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1 = Collections.emptyList();
    /**
     * Indexed by the first wheel's position; null hides the second wheel.
     */
    private List<? extends List<?>> options2;
    /**
     * Indexed by the first wheel's position, then the second's; null hides the third wheel.
     */
    private List<? extends List<? extends List<?>>> options3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Defaults to true, so a tap outside closes the dialog unless the builder turned that off.
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels; at density 2 that is 24 px of padding on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        TextView submit = new TextView(context);
        submit.setText(R.string.confirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            // Blocking descendant focus keeps the wheels' text fields from opening the keyboard
            // for typing.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        // A new first choice resets the second wheel to its first entry, and that in turn resets
        // the third.
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(0));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillThird(0));

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                // Reports wheel positions, not option objects; the caller looks the options up in
                // its own lists.
                builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            }
            dismiss();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int animation = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
            if (animation != -1) {
                window.setWindowAnimations(R.style.AnimBottom);
            }
        }
    }

    private static String[] texts(List<?> items) {
        // An empty list still yields one blank entry, so the wheel always has at least the range 0
        // to 0.
        String[] texts = new String[Math.max(1, items.size())];
        if (items.isEmpty()) {
            texts[0] = "";
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Items implementing IPickerViewData show their own picker text; any other item shows
            // String.valueOf, so null shows as "null".
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        // The displayed values are cleared before the range changes, so the old, possibly shorter
        // array is never checked against a larger new range.
        wheel.setDisplayedValues(null);
        String[] texts = texts(items);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // The start position is clamped into range: with three entries, 5 becomes 2 and -1 becomes
        // 0.
        wheel.setValue(Math.min(Math.max(selected, 0), texts.length - 1));
    }

    private void fillSecond(int selected) {
        // A first-wheel position past the end of options2 gives an empty column, shown as one
        // blank entry.
        List<?> items = options2 == null || options2.size() <= wheels[0].getValue()
                ? Collections.emptyList() : options2.get(wheels[0].getValue());
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        fill(wheels[1], items, selected);
        // The third wheel always follows the second wheel's new value, starting from its first
        // entry.
        fillThird(0);
    }

    private void fillThird(int selected) {
        List<?> items = Collections.emptyList();
        if (options3 != null && options3.size() > wheels[0].getValue()) {
            List<? extends List<?>> column = options3.get(wheels[0].getValue());
            // Both indexes are bounds-checked, so mismatched list sizes give a blank third wheel
            // instead of an exception.
            if (column.size() > wheels[1].getValue()) {
                items = column.get(wheels[1].getValue());
            }
        }
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(wheels[2], items, selected);
    }

    /**
     * Setting wheel values in code does not fire the change listeners, so this method fills each
     * wheel itself, in order.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        // A null first list becomes empty, so the first wheel shows one blank entry.
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], this.options1, builder.option1);
        // fillSecond resets the third wheel to 0, and the next line then moves it to the builder's
        // third position.
        fillSecond(builder.option2);
        fillThird(builder.option3);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private boolean outSideCancelable = true;
        /**
         * Starting positions are 0 unless setSelectOptions sets them; setPicker clamps them into
         * range.
         */
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

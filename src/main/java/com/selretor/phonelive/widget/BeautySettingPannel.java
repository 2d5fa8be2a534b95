/*
 * Builds a vertical stack of labelled sliders at construction, each tied to a key, and keeps one
 * BeautyParams object as the current settings. A slider moved by the user goes through
 * onSliderChanged, which writes the progress into the field that key names and then hands that
 * same params object and the key to the listener, if one is set. Slider ranges and start positions
 * come from the addSlider calls, several of them read from the params defaults, so the sliders and
 * the stored settings agree before any move.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The beauty panel of a broadcast: one slider per setting; each move tells the listener the new
 * settings and which one changed (its key).
 */
public class BeautySettingPannel extends LinearLayout {

    /**
     * Keys are the values passed to the listener; 5 to 8 are not used by any slider here, and
     * onSliderChanged drops an unknown key without notifying.
     */
    public static final int KEY_EXPOSURE = 0;
    public static final int KEY_BEAUTY = 1;
    public static final int KEY_WHITE = 2;
    public static final int KEY_FACE_SLIM = 3;
    public static final int KEY_BIG_EYE = 4;
    public static final int KEY_BEAUTY_STYLE = 9;
    public static final int KEY_RUDDY = 10;
    public static final int KEY_NOSE = 11;
    public static final int KEY_CHIN = 12;
    public static final int KEY_FACE_V = 13;
    public static final int KEY_FACE_SHORT = 14;

    /**
     * One instance for the panel's lifetime: every notification passes this same object, so a
     * listener that keeps it sees later slider changes too.
     */
    private final BeautyParams params = new BeautyParams();
    private IOnBeautyParamsChangeListener listener;

    public BeautySettingPannel(Context context) {
        this(context, null);
    }

    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        // The exposure slider starts at 10 of 20, which onSliderChanged maps to exposure 0, the
        // default of mExposure.
        addSlider("曝光", KEY_EXPOSURE, 20, 10);
        addSlider("美颜", KEY_BEAUTY, 9, params.mBeautyLevel);
        addSlider("美白", KEY_WHITE, 9, params.mWhiteLevel);
        addSlider("红润", KEY_RUDDY, 9, params.mRuddyLevel);
        // Style has three positions, 0 to 2, unlike the 0 to 9 levels.
        addSlider("风格", KEY_BEAUTY_STYLE, 2, params.mBeautyStyle);
        addSlider("瘦脸", KEY_FACE_SLIM, 9, 0);
        addSlider("大眼", KEY_BIG_EYE, 9, 0);
        addSlider("瘦鼻", KEY_NOSE, 9, 0);
        addSlider("下巴", KEY_CHIN, 9, 0);
        addSlider("V脸", KEY_FACE_V, 9, 0);
        addSlider("短脸", KEY_FACE_SHORT, 9, 0);
    }

    private void addSlider(String name, final int key, int max, int value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextColor(Color.WHITE);
        // The minimum label width is 48 dp turned into pixels, for example 144 px at density 3, so
        // the slider columns line up.
        label.setMinWidth((int) (48 * getResources().getDisplayMetrics().density));
        row.addView(label);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touches are forwarded; the setProgress call above and other programmatic
                // changes do not reach onSliderChanged.
                if (fromUser) {
                    onSliderChanged(key, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 lets the slider take whatever the label leaves of the row.
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }

    /**
     * Stores the slider's value in its setting and tells the listener. Exposure runs from -1 to
     * 1 over the slider's 0 to 20.
     */
    void onSliderChanged(int key, int progress) {
        switch (key) {
            case KEY_EXPOSURE:
                // Progress 0 gives -1, 10 gives 0, 15 gives 0.5, 20 gives 1.
                params.mExposure = (progress - 10) / 10f;
                break;
            case KEY_BEAUTY:
                params.mBeautyLevel = progress;
                break;
            case KEY_WHITE:
                params.mWhiteLevel = progress;
                break;
            case KEY_FACE_SLIM:
                params.mFaceSlimLevel = progress;
                break;
            case KEY_BIG_EYE:
                params.mBigEyeLevel = progress;
                break;
            case KEY_BEAUTY_STYLE:
                params.mBeautyStyle = progress;
                break;
            case KEY_RUDDY:
                params.mRuddyLevel = progress;
                break;
            case KEY_NOSE:
                params.mNoseScaleLevel = progress;
                break;
            case KEY_CHIN:
                params.mChinSlimLevel = progress;
                break;
            case KEY_FACE_V:
                params.mFaceVLevel = progress;
                break;
            case KEY_FACE_SHORT:
                params.mFaceShortLevel = progress;
                break;
            default:
                return;
        }
        if (listener != null) {
            listener.onBeautyParamsChange(params, key);
        }
    }

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener listener) {
        this.listener = listener;
    }

    public interface IOnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params, int key);
    }

    /**
     * The beauty settings; levels run from 0 to 9.
     */
    public static class BeautyParams {
        public float mExposure = 0;
        public int mBeautyLevel = 4;
        public int mWhiteLevel = 1;
        public int mRuddyLevel = 0;
        public int mBeautyStyle = 0;
        public int mFaceSlimLevel;
        public int mBigEyeLevel;
        public int mNoseScaleLevel;
        public int mChinSlimLevel;
        public int mFaceVLevel;
        public int mFaceShortLevel;
        /**
         * No slider here writes the filter, motion template or green-screen fields; they keep
         * their defaults unless something else assigns them.
         */
        public int mFilterMixLevel;
        public Bitmap mFilterBmp;
        public String mMotionTmplPath;
        public String mGreenFile;
    }
}

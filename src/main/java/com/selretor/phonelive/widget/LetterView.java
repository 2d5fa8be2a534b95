/*
 * Vertical letter index bar that draws a list of letters in a column and reports which one the
 * finger is over. setLetters supplies the list and re-measures the text height from its first
 * letter. onMeasure, onDraw and onTouchEvent share one geometry: a half-dWidth margin above the
 * first letter, then rows of textHeight separated by textSpace. Touch down or move switches state
 * to TOUCH, maps the y coordinate to a letter index and calls the listener; touch up returns to
 * DEFAULT.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selretor.phonelive.R;

import java.util.ArrayList;
import java.util.List;

public class LetterView extends View {

    private Paint mPaint;
    private Rect bound;
    private int white = Color.parseColor("#FFFFFF");
    private int green = Color.parseColor("#58bfbd");
    private int red = Color.parseColor("#FFFFFF");
    private int currentPos;//当前选中的字母位置
    private int dWidth = 60;//默认整个的宽度
    private int textSize = 35;//文字的大小
    /**
     * Pixel height of the first letter's bounds; stays 0 until a non-empty list is set, since the
     * list starts empty at construction.
     */
    private int textHeight;//文字的高度
    private int textSpace = 15;//文字的间距
    private int selectColor = red;//选中的颜色
    private int defaultTextColor = green;
    private int touchTextColor = green;
    private int touchBgColor = white;
    private int defaultBgColor = green;

    /**
     * 标识当前的状态：触摸，默认
     */
    private STATE state = STATE.DEFAULT;

    /**
     * 定义一个要显示的字母列表
     */
    private List<String> letters = new ArrayList<>();

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义的样式参数
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LetterView);
        int attrCount = attributes.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = attributes.getIndex(i);
            // The cases are indices into the LetterView styleable array, so each number's meaning
            // follows the order the attributes are declared there; an attribute absent from the
            // XML never reaches this loop, and its field keeps its default.
            switch (attr) {
                case 0:
                    textSize = attributes.getDimensionPixelSize(attr, 40);
                    break;
                case 1:
                    textSpace = attributes.getDimensionPixelSize(attr, 10);
                    break;
                case 2:
                    selectColor = attributes.getColor(attr, red);
                    break;
                case 3:
                    dWidth = attributes.getDimensionPixelSize(attr, 60);
                    break;
                case 4:
                    defaultTextColor = attributes.getColor(attr, green);
                    break;
                case 5:
                    defaultBgColor = attributes.getColor(attr, green);
                    break;
                case 6:
                    touchTextColor = attributes.getColor(attr, white);
                    break;
                case 7:
                    touchBgColor = attributes.getColor(attr, white);
                    break;
            }
        }
        attributes.recycle();//复用
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        bound = new Rect();
        mPaint.setTextSize(textSize);
        // Only the first letter is measured, so every row assumes that letter's height.
        if (letters.size() > 0) {
            mPaint.getTextBounds(String.valueOf(letters.get(0)), 0, 1, bound);
            textHeight = bound.height();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //宽度
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = dWidth;
        }


        //高度
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {

            // Content height plus half of dWidth above and below. Example: dWidth 60, 26 letters
            // of height 25 and textSpace 15 give 60 + 650 + 375 = 1085 px.
            height = dWidth + letters.size() * textHeight + textSpace * (letters.size() - 1);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (state) {
            case TOUCH: {
                //背景
                mPaint.setColor(touchBgColor);
                // The strip spans the same content height as onMeasure, starting below the
                // half-dWidth top margin.
                canvas.drawRect(0, dWidth / 2, dWidth, dWidth / 2 + letters.size() * textHeight + textSpace * (letters.size() - 1), mPaint);
                //文字
                mPaint.setColor(touchTextColor);
                mPaint.setTextSize(textSize);
                // y is a text baseline, so the first letter's bottom sits textHeight below the top
                // margin; each step then adds one row plus one gap.
                int y = dWidth / 2 + textHeight;
                int x;
                for (int i = 0; i < letters.size(); i++) {
                    mPaint.getTextBounds(letters.get(i), 0, 1, bound);
                    // Centers each letter horizontally by its own measured width within the
                    // measured view width.
                    x = (getMeasuredWidth() - bound.width()) / 2;
                    canvas.drawText(letters.get(i), x, y, mPaint);
                    y = y + textSpace + textHeight;
                }
                break;
            }
            case DEFAULT: {
                //背景
                mPaint.setColor(touchBgColor);
                canvas.drawRect(0, dWidth / 2, dWidth, dWidth / 2 + letters.size() * textHeight + textSpace * (letters.size() - 1), mPaint);
                //文字
                mPaint.setColor(touchTextColor);
                mPaint.setTextSize(textSize);
                int y = dWidth / 2 + textHeight;
                int x;
                for (int i = 0; i < letters.size(); i++) {
                    mPaint.getTextBounds(letters.get(i), 0, 1, bound);
                    x = (getMeasuredWidth() - bound.width()) / 2;
                    canvas.drawText(letters.get(i), x, y, mPaint);
                    y = y + textSpace + textHeight;
                }
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // Touches at or above the bottom of the first row select index 0; touches inside
                // the bottom half-dWidth margin select the last index.
                if (y <= textHeight + dWidth / 2) {//第一个字母
                    currentPos = 0;
                } else if (y >= getMeasuredHeight() - dWidth / 2) {//最后一个字母
                    currentPos = letters.size() - 1;
                } else {//中间所有的字母
                    y = y - textHeight - dWidth / 2;
                    // Shifts past the first row and divides by the row pitch. Example: dWidth 60,
                    // textHeight 25, textSpace 15, y 100: (100 - 55) / 40 = 1, plus 1 gives index
                    // 2.
                    currentPos = (int) (y / (textHeight + textSpace)) + 1;
                }
                state = STATE.TOUCH;
                invalidate();
                //对外进行暴露
                if (mListener != null && currentPos < letters.size()) {
                    mListener.onItemClickListener(currentPos, letters.get(currentPos));
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                state = STATE.DEFAULT;
                invalidate();
                break;
            }
        }
        // Returning true claims the whole gesture, so move and up events keep arriving after down.
        return true;
    }

    private enum STATE {
        TOUCH, DEFAULT
    }

    /**
     * 设置数据源
     */
    public void setLetters(List<String> letters) {
        // Keeps the caller's list object itself, then re-measures the text height and redraws.
        this.letters = letters;
        init();
        invalidate();
    }

    private LetterOnClickListener mListener;

    public void setListener(LetterOnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface LetterOnClickListener {
        void onItemClickListener(int position, String letter);
    }
}

/*
 * Each startAnimation call adds a new ImageView at the bottom centre showing one drawable picked
 * at random from the list, animates it and removes it when the animation ends. Calls can overlap,
 * each heart having its own animator set.
 */
package com.selretor.phonelive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The hearts of a like: each start sends one heart from the bottom to the top of the view,
 * drifting sideways and fading.
 */
public class BubbleView extends RelativeLayout {

    private final Random random = new Random();
    /**
     * Replaced by setDrawableList; null or empty makes startAnimation a no-op.
     */
    private List<Drawable> drawableList = new ArrayList<>();

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableList(List<Drawable> drawableList) {
        this.drawableList = drawableList;
    }

    /**
     * Sends one heart across a view of the given size.
     */
    public void startAnimation(int width, int height) {
        if (drawableList == null || drawableList.isEmpty()) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(drawableList.get(random.nextInt(drawableList.size())));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // nextFloat is in [0, 1), so the drift lies in [-width/4, width/4): with width 400 a heart
        // ends up within 100 px either side.
        float drift = (random.nextFloat() - 0.5f) * width / 2;
        AnimatorSet set = new AnimatorSet();
        // Rising by the full height from the bottom-aligned start carries the heart to the top
        // when height is this view's height, while it fades out and grows from 0.6 to 1.2 times
        // its size.
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, -height),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1.2f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing on end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        set.start();
    }
}

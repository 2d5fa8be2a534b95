/*
 * Static helpers that run short property animations on views: scale and fade effects for images, a
 * scale-in for a multiplier label, and a banner that slides in from the right, pauses in the
 * middle and slides out to the left. Each call builds and starts its own animator and keeps no
 * state, so repeated calls start new animators. playWithAfter also inflates and styles the banner,
 * adds it to the container and removes it when the animation set ends.
 */
package com.selretor.phonelive.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.caneffect.CanRippleLayout;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.socket.BroadCast;
import com.selretor.phonelive.widget.AvatarView;

public class PropertyAnimationUtils {
    /**
     * Grows from half size to full while fading in over 200 ms; the view is made visible first so
     * the animation is seen from its first frame.
     */
    public static void onZoomInEnter(ImageView imageView) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhX, pvhY, pvhZ);
        imageView.setVisibility(View.VISIBLE);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Keyframes are evenly spaced, so at 250 ms the view is at 0.3 scale and already fully
     * transparent, reaching zero scale at 500 ms; visibility is left unchanged.
     */
    public static void onZoomOutEnter(ImageView imageView) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f, 0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f, 0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhX, pvhY, pvhZ);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Fades from half opacity to full in 200 ms without touching visibility.
     */
    public static void onAlpha(ImageView imageView) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 1f);
        anim.setDuration(200);
        anim.start();
    }


    public static void playWithAfter(Context context, RelativeLayout rl_container, Object broadCast, String mRoomNum, String wayfrom) {
       final int width=DimensUtil.getInsatance().getwidthPixels(context);
        // attachToRoot false lets the container supply layout params, and the view is added later
        // with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_flutter, rl_container, false);
        AvatarView headFlutter = view.findViewById(R.id.av_user_headFlutter);
        TextView tv_flutter = view.findViewById(R.id.tv_flutter);
        //圆形阴影
        FrameLayout fl1 = view.findViewById(R.id.fl1);
        FrameLayout fl2 = view.findViewById(R.id.fl2);
        // Both circular frames get the same shadow: 24 dp radius, #333333, a 5 dp range and 5 dp
        // offsets on every side.
        CanShadowDrawable.Builder.on(fl1)
                .radius(DimensUtil.getInsatance().dp2px(context,24))
                .shadowColor(Color.parseColor("#333333"))
                .shadowRange(DimensUtil.getInsatance().dp2px(context,5))
                .offsetTop(DimensUtil.getInsatance().dp2px(context,5))
                .offsetBottom(DimensUtil.getInsatance().dp2px(context,5))
                .offsetLeft(DimensUtil.getInsatance().dp2px(context,5))
                .offsetRight(DimensUtil.getInsatance().dp2px(context,5))
                .create();
        CanShadowDrawable.Builder.on(fl2)
                .radius(DimensUtil.getInsatance().dp2px(context,24))
                .shadowColor(Color.parseColor("#333333"))
                .shadowRange(DimensUtil.getInsatance().dp2px(context,5))
                .offsetTop(DimensUtil.getInsatance().dp2px(context,5))
                .offsetBottom(DimensUtil.getInsatance().dp2px(context,5))
                .offsetLeft(DimensUtil.getInsatance().dp2px(context,5))
                .offsetRight(DimensUtil.getInsatance().dp2px(context,5))
                .create();

        CanRippleLayout.Builder.on(tv_flutter)
                .rippleCorner(DimensUtil.getInsatance().dp2px(context,5))
                .create();
        CanRippleLayout.Builder.on(headFlutter)
                .rippleCorner(DimensUtil.getInsatance().dp2px(context,5))
                .create();
        headFlutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Only "systemBroadCast" fills the text and avatar, and it casts broadCast to BroadCast,
        // so that tag needs that type.
        if (wayfrom.equals("gameBroadCast")) {

        } else if (wayfrom.equals("systemBroadCast")) {
            BroadCast bean = (BroadCast) broadCast;
            tv_flutter.setText(bean.getData().getMsg());
            GlideUtil.getInstance().loadUrlImage_circle(context, bean.getData().getUser_info().getAvatar(), headFlutter);
        }
        rl_container.addView(view);
        // Half of the inflated width in pixels; the int division happens before the conversion to
        // float.
        float width2=view.getLayoutParams().width/2;
        // Example: width 1080 and a 600 px banner give width2 300, so the banner enters from 1080
        // to 540 - 300 = 240, holds at 240 for 3000 ms, then leaves to -1080.
        ObjectAnimator enterAnim = ObjectAnimator.ofFloat(view, "translationX", new float[]{width, width / 2 - width2});
        enterAnim.setDuration(500);
        ObjectAnimator shotAnim = ObjectAnimator.ofFloat(view, "translationX", new float[]{width / 2 - width2, width / 2 - width2});
        shotAnim.setDuration(3000);
        ObjectAnimator hiddenAnim = ObjectAnimator.ofFloat(view, "translationX", new float[]{width / 2 - width2, -width});
        hiddenAnim.setDuration(500);

        AnimatorSet animSet = new AnimatorSet();
        // The three steps run one after another, 4 seconds in total.
        animSet.playSequentially(enterAnim, shotAnim, hiddenAnim);
        animSet.start();
        // Added after start but still called at the end; onAnimationEnd also runs after a cancel,
        // so the banner is removed either way.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rl_container.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }


    /**
     * Shows "x" plus rate, so 3 gives "x3", and after making the view visible shrinks it from
     * double size to normal in 500 ms.
     */
    public static void showRateAnimation(TextView textView, int rate) {
        textView.setText("x" + rate);
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 2, 1);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 2, 1);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(textView, p1, p2);

        textView.setVisibility(View.VISIBLE);
        scaleAnim.setDuration(500);
        scaleAnim.start();
    }
}

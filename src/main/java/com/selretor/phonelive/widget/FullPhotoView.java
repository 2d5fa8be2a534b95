/*
 * Image view that, when tapped, opens its current picture full screen in a zoomable popup. Clicks
 * always route to its own onClick, which inflates either a caller-supplied layout or a default one
 * and copies this view's bitmap into the PhotoView found there. It then shows a focusable
 * PopupWindow over the activity's decor view. The layout ids, optional listener and control ids
 * are read on each click, so setCustomView takes effect from the next tap.
 */
package com.selretor.phonelive.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selretor.phonelive.R;
import com.selretor.phonelive.utils.ViewColor;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FullPhotoView extends AppCompatImageView implements View.OnClickListener {

    /**
     * -1 means unset; both ids must differ from -1 for the custom layout to be used.
     */
    private int popupId = -1;
    private int photoViewId = -1;
    private View.OnClickListener mListener;
    private List<Integer> ids;

    public FullPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so each instance becomes its own click listener.
        setOnClickListener(this);
    }

    public FullPhotoView(Context context) {
        this(context, null);
    }

    public FullPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 自定义布局  id为popup布局   id为PhotoView的id
     */
    public FullPhotoView(Context context, int popupId, int photoViewId) {
        this(context);
        setCustomView(popupId, photoViewId);
    }

    /**
     * 自定义布局  id为popup布局   id为PhotoView的id   定制点击事件  事件id只支持popup布局中的控件
     */
    public FullPhotoView(Context context, int popupId, int photoViewId, View.OnClickListener mListener, int... ids) {
        this(context);
        setCustomView(popupId, photoViewId, mListener, ids);
    }

    /**
     * 自定义布局  id为popup布局   id为PhotoView的id
     */
    public void setCustomView(int popupId, int photoViewId) {
        this.popupId = popupId;
        this.photoViewId = photoViewId;
    }

    /**
     * 自定义布局  id为popup布局   id为PhotoView的id   点击事件  事件id
     */
    public void setCustomView(int popupId, int photoViewId, View.OnClickListener mListener, int... ids) {
        this.popupId = popupId;
        this.photoViewId = photoViewId;
        this.mListener = mListener;
        // Copies the varargs into a new list; passing no ids yields an empty list, so nothing gets
        // wired.
        this.ids = new ArrayList<>();
        for (int id : ids) {
            this.ids.add(id);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        View popupView;
        PhotoView photoView;
        if (popupId != -1 && photoViewId != -1) {
            popupView = View.inflate(getContext(), popupId, null);
            photoView = (PhotoView) popupView.findViewById(photoViewId);
        } else {
            popupView = View.inflate(getContext(), R.layout.popup_default, null);
            photoView = (PhotoView) popupView.findViewById(R.id.photoView);
        }

        //增加点击事件(业务逻辑自行处理)
        if (mListener != null && ids != null) {
            // Only ids found inside the inflated popup layout get the listener; ids that resolve
            // to nothing are skipped.
            for (int id : ids) {
                View view = popupView.findViewById(id);
                if (view != null)
                    view.setOnClickListener(mListener);
            }
        }

        Drawable drawable = getDrawable();
        // Only a BitmapDrawable yields a bitmap; any other drawable, or none, falls back to the
        // launcher icon below.
        Bitmap mBitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;

        if (mBitmap == null) {
            photoView.setImageResource(R.mipmap.ic_launcher);
        } else {
            photoView.setImageBitmap(mBitmap);
        }

        // Full size and focusable, so the popup covers the screen and takes input while shown.
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The attacher adds pinch and pan zoom to the photo view; the double-tap listener is also
        // given the popup window.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);

        mAttacher.setOnDoubleTapListener(new MyOnDoubleTapListener(mAttacher, getContext(), mPopupWindow));

        //设置背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff000000")));

        //隐藏状态栏
        ViewColor.getInsatance().hideSystemUI(mPopupWindow.getContentView());

        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popup_anim_style);

        // Needs the view's context to be an Activity, since the popup is anchored to that activity
        // window's decor view.
        mPopupWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }
}

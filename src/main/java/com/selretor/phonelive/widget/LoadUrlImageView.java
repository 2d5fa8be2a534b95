/*
 * Image view that loads a picture from a URL string through the app's Glide helper, or shows a
 * fixed resource when there is no URL.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.StringUtils;

public class LoadUrlImageView extends AppCompatImageView {

    private int null_drawable = 0;

    public int getNull_drawable() {
        return null_drawable;
    }

    public void setNull_drawable(int null_drawable) {
        this.null_drawable = null_drawable;
    }

    public LoadUrlImageView(Context context) {
        super(context);
        init(context);
    }

    public LoadUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
    }

    /**
     * When StringUtils reports the URL empty, the resource held in null_drawable is shown and no
     * load starts, so set that resource before calling this.
     */
    public void setImageLoadUrl(String imgUrl) {
        if (StringUtils.getInsatance().isEmpty(imgUrl)) {
            setImageResource(null_drawable);
        } else
            GlideUtil.getInstance().loadUrlImage_normal(getContext(), imgUrl, this);
    }
}

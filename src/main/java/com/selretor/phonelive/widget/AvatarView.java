/*
 * An image view whose one addition, setAvatarUrl, hands the view's context, the URL, the view
 * itself and the default_mine mipmap to GlideUtil's circle loader; both constructors only pass
 * through to the superclass.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selretor.phonelive.R;
import com.selretor.phonelive.utils.GlideUtil;

/**
 * A round avatar.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatarUrl(String url) {
        GlideUtil.getInstance().loadUrlImage_circle(getContext(), url, this, R.mipmap.default_mine);
    }
}

/*
 * A Glide transformation that replaces each loaded bitmap with a blurred copy from
 * FastBlurUtil.doBlur, always with the same radius. Because the radius never varies, every
 * instance counts as equal and shares one cache key.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs the picture.
 */
public class GlideBlurformation extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk cache key, so Glide can reuse a blurred result across
     * loads.
     */
    private static final String ID = "com.selretor.phonelive.utils.GlideBlurformation";

    /**
     * doBlur turns 20 into a box radius of 20 / 3 = 6, so each of the three passes averages up to
     * 13 pixels.
     */
    private static final int RADIUS = 20;

    public GlideBlurformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Returns a new bitmap; toTransform itself is not changed.
        return FastBlurUtil.doBlur(toTransform, RADIUS);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which is correct only while the radius is a fixed constant.
        return o instanceof GlideBlurformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
    }
}

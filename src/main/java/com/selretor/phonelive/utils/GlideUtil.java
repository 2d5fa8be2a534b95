/*
 * A singleton wrapping Glide loads that share one guard: when the given context is a destroyed
 * Activity the load is skipped. The network loads differ in the options applied: center-crop,
 * fit-center, circle crop, a plain load, or a blur through GlideBlurformation. Some also take a
 * thumbnail multiplier. Where a placeholder resource is given, it is also shown on error. Local
 * paths, a GIF resource and a plain resource load use the same pattern.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selretor.phonelive.application.MyApplication;

/**
 * Image loading with Glide.
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        return instance;
    }

    /**
     * Glide refuses to start a load for a destroyed activity, so this returns true in that case;
     * any other context, such as an application or service, is always allowed through.
     */
    private static boolean isGone(Context context) {
        return context instanceof android.app.Activity && ((android.app.Activity) context).isDestroyed();
    }

    public void loadUrlImage(Context context, String url, ImageView imageView) {
        loadUrlImage(context, url, imageView, 0f);
    }

    /**
     * A thumbnail of the given size multiplier is shown first when it is above 0.
     */
    public void loadUrlImage(Context context, String url, ImageView imageView, float thumbnail) {
        // The check runs before Glide.with, since that call is where a destroyed activity would
        // fail.
        if (isGone(context)) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop());
        // A multiplier of 0.1, for example, first shows a version at a tenth of the size while the
        // full one loads; 0 or less skips the thumbnail.
        if (thumbnail > 0) {
            request = request.thumbnail(thumbnail);
        }
        request.into(imageView);
    }

    /**
     * As loadUrlImage, but the picture is fitted whole.
     */
    public void loadUrlImage2(Context context, String url, ImageView imageView, float thumbnail) {
        if (isGone(context)) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url)
                .apply(new RequestOptions().fitCenter());
        if (thumbnail > 0) {
            request = request.thumbnail(thumbnail);
        }
        request.into(imageView);
    }

    public void loadUrlImage_circle(Context context, String url, ImageView imageView) {
        loadUrlImage_circle(context, url, imageView, 0);
    }

    /**
     * A placeholder of 0 means none; otherwise the same resource serves as placeholder and error
     * image.
     */
    public void loadUrlImage_circle(Context context, String url, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().circleCrop();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadUrlImage_normal(Context context, String url, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        // No options are applied, so no crop or fit is requested here.
        Glide.with(context).load(url).into(imageView);
    }

    public void loadUrlImage_video(Context context, String url, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().centerCrop();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * A video cover shown blurred, as a backdrop.
     */
    public void loadUrlImage_videobg(Context context, String url, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        // The blur comes from FastBlurUtil.doBlur through GlideBlurformation, at its fixed radius.
        RequestOptions options = new RequestOptions().transform(new GlideBlurformation(context));
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public void loadLocalImage(Context context, String path, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().centerCrop();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        // path is handed to Glide as a string, as with the url loads.
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    /**
     * A local picture shown whole, at its own proportions.
     */
    public void loadLocalImagesource(Context context, String path, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().fitCenter();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public void loadLocalGif(Context context, int res, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        // asGif makes the load fail if the resource is not a GIF.
        Glide.with(context).asGif().load(res).into(imageView);
    }

    public void loadResImage(int res, ImageView imageView) {
        // Loads against the application instance, so the request is not tied to a screen and no
        // destroyed check is needed.
        Glide.with(MyApplication.getInstance()).load(res).into(imageView);
    }

    public void gaussianBlur(Context context, String url, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        // The same blur as loadUrlImage_videobg, without a placeholder or error image.
        Glide.with(context).load(url).apply(new RequestOptions().transform(new GlideBlurformation(context)))
                .into(imageView);
    }
}

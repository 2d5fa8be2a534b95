/*
 * The fetch and blur run on a background thread; onPostExecute then sets the result on the main
 * thread, where views may be touched.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Fetches a picture, blurs it and shows it in the image view: the backdrop of the broadcast
 * screens.
 */
public class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly so a task that outlives its screen does not keep the view alive.
     */
    private final WeakReference<ImageView> imageView;

    public MyAsyncTask(Context context, ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Without a usable URL no bitmap is made, and the view keeps whatever picture it already
        // has.
        if (urls.length == 0 || urls[0] == null || urls[0].isEmpty()) {
            return null;
        }
        return FastBlurUtil.getInsatance().GetUrlBitmap(urls[0], 20);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = imageView.get();
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}

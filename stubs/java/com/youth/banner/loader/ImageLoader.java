/*
 * Stand-in for the Banner library's ImageLoader (not served by any registry): the app loads each
 * page's picture into the ImageView it is given.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

/*
 * Stand-in for the Umeng share SDK's image (the share service is not rebuilt): the picture's
 * address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}

/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media), written for this project: an image
 * to share, from a URL or path, a file, a drawable resource or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private final Object mSource;

    public UMImage(Context context, String urlOrPath) {
        mSource = urlOrPath;
    }

    public UMImage(Context context, File file) {
        mSource = file;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }
}

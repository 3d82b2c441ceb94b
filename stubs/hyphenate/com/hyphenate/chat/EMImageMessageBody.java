// Stand-in for Easemob's com.hyphenate.chat.EMImageMessageBody: a replacement written for this project.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;
import android.net.Uri;

public class EMImageMessageBody extends EMFileMessageBody {
    private int width;
    private int height;

    /**
     * sendOriginal is ignored here; the SDK compresses the image unless it is true.
     */
    public EMImageMessageBody(Uri imageUri, boolean sendOriginal) {
        super(imageUri);
        if (imageUri != null && "file".equals(imageUri.getScheme())) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUri.getPath(), o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "image:" + getRemoteUrl();
    }
}

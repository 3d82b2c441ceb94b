// Stand-in for EaseIMKit's EaseImageUtils: a replacement written for this project.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

public class EaseImageUtils {

    /** The image's size scaled to fit 160 x 160 dp (a square of that size when it is unknown). */
    public static ViewGroup.LayoutParams getImageShowSize(Context context, EMMessage message) {
        int max = (int) (160 * context.getResources().getDisplayMetrics().density);
        int w = max;
        int h = max;
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            if (body.getWidth() > 0 && body.getHeight() > 0) {
                float scale = Math.min(1f, Math.min((float) max / body.getWidth(), (float) max / body.getHeight()));
                w = Math.round(body.getWidth() * scale);
                h = Math.round(body.getHeight() * scale);
            }
        }
        return new ViewGroup.LayoutParams(w, h);
    }

    public static void showImage(Context context, ImageView imageView, EMMessage message) {
        if (message.getBody() instanceof EMImageMessageBody) {
            Glide.with(context).load(((EMImageMessageBody) message.getBody()).getLocalUri()).into(imageView);
        }
    }
}

/*
 * Wraps a single url in a one-item list under the "image" extra and starts this activity, which
 * shows it with LookImageActivity's viewer.
 */
package com.bw.diary.ui.oldactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bw.diary.square.LookImageActivity;

import java.util.ArrayList;

/**
 * Shows one image full screen, in the viewer of LookImageActivity.
 */
public class ImagePreviewActivity extends LookImageActivity {

    public static void start(Context context, String url) {
        ArrayList<String> images = new ArrayList<>();
        images.add(url);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image", images);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

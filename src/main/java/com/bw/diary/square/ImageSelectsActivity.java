package com.bw.diary.square;

import android.app.Activity;

import com.bw.diary.ui.activity.ImageSelectActivity;

import java.util.List;

/**
 * The image picker of the post editors: the same screen, with a listener that only hears of a
 * choice.
 */
public class ImageSelectsActivity extends ImageSelectActivity {

    public interface OnSelectListener {

        void onSelected(List<String> paths);
    }

    public static void start(Activity activity, int maxSelect, OnSelectListener listener) {
        start(activity, ImageSelectsActivity.class, maxSelect, new OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                listener.onSelected(data);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}

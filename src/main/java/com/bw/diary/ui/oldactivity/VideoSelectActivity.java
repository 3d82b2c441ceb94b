/*
 * Reuses ImageSelectActivity's selection screen and changes only the MediaStore collection, to
 * external videos, and the read permission, to match the SDK level. start forwards to the base
 * class's start. Each returned path string is wrapped in a VideoBean before the caller's listener
 * is called, and a cancel is passed straight through.
 */
package com.bw.diary.ui.oldactivity;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.bw.diary.ui.activity.ImageSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one video from the device's MediaStore, in the grid of ImageSelectActivity.
 */
public class VideoSelectActivity extends ImageSelectActivity {

    public interface OnVideoSelectListener {

        void onSelected(List<VideoBean> data);

        void onCancel();
    }

    /**
     * A picked video; toString gives its file path.
     */
    public static class VideoBean {

        private final String path;

        public VideoBean(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return path;
        }
    }

    /**
     * The base listener reports plain path strings, and each one becomes a VideoBean in the same
     * order.
     */
    public static void start(Activity activity, OnVideoSelectListener listener) {
        start(activity, VideoSelectActivity.class, 1, new OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                List<VideoBean> videos = new ArrayList<>();
                for (String path : data) {
                    videos.add(new VideoBean(path));
                }
                listener.onSelected(videos);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    @Override
    protected Uri getMediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getReadPermission() {
        // API level 33 and above use READ_MEDIA_VIDEO, and older levels use READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}

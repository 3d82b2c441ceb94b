/*
 * Makes a JPEG thumbnail for a video Uri and returns its absolute path, or "" if the Uri is
 * missing or any step fails. When the Uri resolves to an existing local file, ThumbnailUtils
 * decodes that file; otherwise MediaMetadataRetriever reads a frame through the Uri. Both branches
 * write into the same timestamped file in PathUtil's video folder. On failure they delete the
 * partial file and post a failure toast.
 */
package com.bw.diary.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bw.diary.im.chat.utils.ToastUtils;
import com.hyphenate.easeui.utils.EaseFileUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;

public class VideoThumbPath {


    public static String getThumbPath(Activity mContext, Uri originUrl) {

        // A Uri that no longer resolves returns "" at once, before any file is created.
        if (!EaseFileUtils.isFileExistByUri(mContext, originUrl)) {
            return "";
        }

        String originUrlFilePath = EaseFileUtils.getFilePath(mContext, originUrl);

        // The millisecond timestamp gives each call its own file name, unless two calls land in
        // the same millisecond.
        File file = new File(PathUtil.getInstance().getVideoPath(), "thvideo" + System.currentTimeMillis() + ".jpeg");

        boolean mark = true;
        // A readable local path lets ThumbnailUtils decode the file directly; otherwise the else
        // branch reads through the Uri.
        if (!TextUtils.isEmpty(originUrlFilePath) && new File(originUrlFilePath).exists()) {

            FileOutputStream fos = null;
            try {
                // The stream is opened before decoding, so an empty file already exists if
                // decoding fails, which is why the catch deletes it.
                fos = new FileOutputStream(file);
                Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(originUrlFilePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                // createVideoThumbnail returns null when it cannot decode; compress then throws,
                // and the catch treats this like any other failure. Quality 100 is the highest
                // JPEG setting.
                ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                mark = false;
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                file.delete();
                // The toast is posted to the UI thread so this method can run off it, and it is
                // skipped once the activity is destroyed.
                if (!mContext.isDestroyed()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("发送失败");
                        }
                    });
                }
            }

        } else {

            // No readable local file path: grab a frame through the content Uri instead
            FileOutputStream fos = null;
            MediaMetadataRetriever mmr = null;
            try {
                fos = new FileOutputStream(file);
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(mContext, originUrl);
                // With no time argument the retriever chooses the frame itself; a null result
                // fails in compress and is caught below.
                Bitmap bitmap = mmr.getFrameAtTime();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                mark = false;
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                file.delete();
                if (!mContext.isDestroyed()) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("发送失败");
                        }
                    });
                }
            } finally {
                // Released in finally so the retriever is freed after both success and failure.
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception ignored) {
                    }
                }
            }

        }

        // mark becomes false only inside a catch, so a path is returned only when the JPEG was
        // written without an exception.
        if (mark) {
            return file.getAbsolutePath();
        } else {
            return "";
        }

    }

}

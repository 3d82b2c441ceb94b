package com.bw.diary.oss;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.square.UpdataFileBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

/**
 * Uploads a diary's video or its cover frame through the uploadFile route and hands back the
 * path the server stored it under. The route decides where a file goes, so the bucket, endpoint and
 * key arguments are unused (the cover's key names only its cache file).
 */
public class UploadTask {

    private String localPath;

    public UploadTask() {
    }

    public UploadTask(String localPath, String objectKey) {
        this.localPath = localPath;
    }

    /**
     * Uploads the file given to the constructor. If the upload fails the url is empty.
     */
    public void ossUploading(String bucket, String endpoint, String objectKey, OnOssUploadingListener listener) {
        upload(new File(localPath), listener);
    }

    /**
     * Saves the bitmap as JPEG under the key's file name in the cache and uploads it. Without a
     * bitmap there is nothing to upload and the url is empty.
     */
    public void asyncPutImage(String bucket, Bitmap bitmap, String objectKey, OnOssUploadingListener listener) {
        if (bitmap == null) {
            listener.onResultUrl("");
            return;
        }
        File file = new File(App.getContext().getCacheDir(), new File(objectKey).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("UploadTask: " + e);
            return;
        }
        upload(file, listener);
    }

    private void upload(File file, OnOssUploadingListener listener) {
        int size = (int) file.length();
        AppNetApi.updateFile(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("UploadTask: " + e);
                listener.onResultUrl("");
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    listener.onResultUrl("");
                    return;
                }
                UpdataFileBean bean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                if (bean != null && bean.isResult() && bean.getData() != null && !bean.getData().isEmpty()) {
                    listener.onProgress(size, size);
                    listener.onResultUrl(bean.getData().get(0).getPath());
                } else {
                    listener.onResultUrl("");
                }
            }
        });
    }

    public interface OnOssUploadingListener {

        void onProgress(int currentSize, int totalSize);

        void onResultUrl(String url);
    }
}

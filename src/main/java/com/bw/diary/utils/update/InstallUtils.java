/*
 * Downloads an APK on a new thread with OkHttp into a cache folder and reports start, progress,
 * completion or failure through DownloadCallBack on the main thread. installAPK takes a saved path
 * and opens the package installer through a FileProvider content URI. The two calls are
 * independent: the caller passes the path from onComplete on to installAPK.
 */
package com.bw.diary.utils.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an update APK in the background and opens the system installer for it.
 */
public class InstallUtils {

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private final Context mContext;
    private final String mUrl;
    private final String mName;
    private final DownloadCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The APK is saved as name.apk in the app's external cache folder. Callbacks come on the
     * main thread.
     */
    public InstallUtils(Context context, String url, String name, DownloadCallBack callBack) {
        // Keeps the application context, so a download thread that outlives an activity holds no
        // reference to it.
        mContext = context.getApplicationContext();
        mUrl = url;
        mName = name;
        mCallBack = callBack;
    }

    public void downloadAPK() {
        // onStart is posted before the thread starts, so it runs on the main thread ahead of any
        // progress post.
        mHandler.post(mCallBack::onStart);
        new Thread(() -> {
            // Falls back to the internal cache when external storage is unavailable; an existing
            // file with the same name is overwritten.
            File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
            File file = new File(dir, mName + ".apk");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(mUrl).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx status or a missing body reaches onFail through the catch below,
                    // and no file is opened.
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the length is unknown; in that case no progress is
                // posted at all.
                long total = body.contentLength();
                long current = 0;
                long lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Progress is posted once per whole percent.
                        if (total > 0 && current * 100 / total != lastPercent) {
                            // With total 1000000, current 10240 gives 1; the next post comes only
                            // once current reaches 20000 (2%).
                            lastPercent = current * 100 / total;
                            // Copies current into an effectively final local, so the posted lambda
                            // sees this moment's value.
                            long loaded = current;
                            mHandler.post(() -> mCallBack.onLoading(total, loaded));
                        }
                    }
                }
                // Runs after try-with-resources has closed both streams, so the file is complete
                // when onComplete receives the path.
                mHandler.post(() -> mCallBack.onComplete(file.getAbsolutePath()));
            } catch (Exception e) {
                // Any failure, including one partway through writing, ends here; a partly written
                // file is left in place.
                mHandler.post(() -> mCallBack.onFail(e));
            }
        }).start();
    }

    /**
     * Opens the installer for the APK at path, shared through the FileProvider authority.
     */
    public static void installAPK(Context context, String path, String authority, InstallCallBack callBack) {
        try {
            Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            // onSuccess only means the installer was launched, not that installation finished. A
            // path outside the provider's configured folders makes getUriForFile throw, which
            // lands in onFail.
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }
}

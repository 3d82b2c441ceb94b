package com.bw.diary.im.chat.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bw.diary.app.App;

/**
 * Short toast with the app context, shown on the main thread from any thread. Empty texts are
 * not shown.
 */
public class ToastUtils {

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message) || App.diaryApp == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(App.diaryApp, message, Toast.LENGTH_SHORT).show());
    }
}

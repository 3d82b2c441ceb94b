package com.bw.diary.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.okhttp.OkhttpInstance;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

/** Steps shared by the tests that wait on the app's HTTP calls: wait for replies (failing when none comes), find shown texts, upload a file as the app does, let requests in flight settle. */
final class HttpSteps {
    private HttpSteps() {
    }

    /** Runs the main looper (20 ms a turn, so that frames are drawn) while the app's HTTP replies come in, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Whether a shown text view under root holds this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first text view under root whose text or hint is this text, or null. */
    static TextView byText(View root, String text) {
        if (root instanceof TextView) {
            TextView t = (TextView) root;
            if (t.getText().toString().equals(text) || t.getHint() != null && t.getHint().toString().equals(text)) return t;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = byText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Uploads a file as the app does (AppNetApi.updateFile); returns the URL the server stores it at. */
    static String upload(File file) throws InterruptedException {
        String[] reply = new String[1];
        AppNetApi.updateFile(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = "";
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        List<?> files = (List<?>) new com.google.gson.Gson().fromJson(reply[0], Map.class).get("data");
        return String.valueOf(((Map<?, ?>) files.get(0)).get("path"));
    }

    /** Lets the requests still in flight answer and their callbacks run, so none lands in the next test. */
    static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            boolean busy = OkhttpInstance.getInstance().dispatcher().runningCallsCount() > 0
                    || OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}

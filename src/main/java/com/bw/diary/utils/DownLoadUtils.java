package com.bw.diary.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain text downloads.
 */
public class DownLoadUtils {

    /**
     * GETs url and returns the body as text, or null on any failure. Blocks: call it off the main
     * thread.
     */
    public static String getDataFromServer(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}

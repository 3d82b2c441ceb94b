/*
 * Builds one shared client lazily on first use and returns the same object afterwards. Both
 * methods lock on the class, so concurrent first calls still create only one client.
 */
package com.bw.diary.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the app's own requests (30 s timeouts).
 */
public class OkhttpInstance {

    private static OkHttpClient sClient;

    public static synchronized void createInstance() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static synchronized OkHttpClient getInstance() {
        // Creates the client on demand, so callers need not call createInstance first.
        createInstance();
        return sClient;
    }
}

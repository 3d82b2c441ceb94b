// Stand-in for Easemob's com.hyphenate.cloud.EMHttpClient: a replacement written for this project.
// It sends a plain HTTP request with the signed-in user's token (the JVM's proxy settings apply).
package com.hyphenate.cloud;

import android.util.Pair;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the request with the client's access token as a Bearer header, and sends body as UTF-8
 * JSON when it is not null. It returns the code with the body, which is read from the error stream
 * for codes of 400 and up. Any failure becomes SERVER_NOT_REACHABLE.
 */
public class EMHttpClient {
    public static final String GET = "GET";
    private static final EMHttpClient INSTANCE = new EMHttpClient();

    public static EMHttpClient getInstance() {
        return INSTANCE;
    }

    public Pair<Integer, String> sendRequestWithToken(String url, String body, String method) throws HyphenateException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("Authorization", "Bearer " + EMClient.getInstance().getAccessToken());
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            return new Pair<>(code, buf.toString("UTF-8"));
        } catch (Exception e) {
            throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }
}

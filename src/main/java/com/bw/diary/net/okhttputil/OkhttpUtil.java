/*
 * Builds OkHttp requests for query GET, form POST, JSON POST and multipart upload, and passes each
 * through send. send adds the headers and enqueues the call on the OkhttpInstance client. OkHttp
 * calls back on a background thread, where send reads the whole body as text and gives it to
 * CallBackUtil.deliver, or gives the exception to onError; both of these post to the main thread.
 * A status outside 2xx is turned into an IOException and takes the same failure path as a network
 * error.
 */
package com.bw.diary.net.okhttputil;

import com.bw.diary.okhttp.OkhttpInstance;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous requests over the shared OkhttpInstance client. Null parameter or header values
 * are left out; the callback (which may be null) is called on the main thread.
 */
public class OkhttpUtil {

    /**
     * Media type for okHttpPostJson bodies; it names UTF-8, so the JSON text is encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void okHttpGet(String url, Map<String, ?> params, CallBackUtil callBack) {
        okHttpGet(url, params, null, callBack);
    }

    /**
     * GET with the parameters as query string.
     */
    public static void okHttpGet(String url, Map<String, ?> params, Map<String, ?> headers, CallBackUtil callBack) {
        // HttpUrl.get throws IllegalArgumentException for a URL that is not well-formed http or
        // https. That happens on the caller's thread, not through the callback.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Values become text through String.valueOf, so Integer 5 is sent as "5".
                    // addQueryParameter percent-encodes both the key and the value.
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        send(new Request.Builder().url(builder.build()), headers, callBack);
    }

    /**
     * GET of a full URL, with no parameters or headers.
     */
    public static void okHttpGet2(String url, CallBackUtil callBack) {
        // Null maps add nothing, so only the query already in the URL is sent.
        okHttpGet(url, null, null, callBack);
    }

    public static void okHttpPost(String url, Map<String, ?> params, CallBackUtil callBack) {
        okHttpPost(url, params, null, callBack);
    }

    /**
     * POST of the parameters as a url-encoded form.
     */
    public static void okHttpPost(String url, Map<String, ?> params, Map<String, ?> headers, CallBackUtil callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // FormBody encodes the pairs as application/x-www-form-urlencoded, in the
                    // map's iteration order.
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        send(new Request.Builder().url(url).post(form.build()), headers, callBack);
    }

    /**
     * The payment and report form POST; sent as okHttpPost sends it.
     */
    public static void okHttpPostPay(String url, Map<String, ?> params, Map<String, ?> headers, CallBackUtil callBack) {
        // Same request as okHttpPost, nothing added.
        okHttpPost(url, params, headers, callBack);
    }

    /**
     * POST of the JSON text as the body.
     */
    public static void okHttpPostJson(String url, String json, Map<String, ?> headers, CallBackUtil callBack) {
        // A null json is sent as an empty body instead of failing.
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)), headers, callBack);
    }

    /**
     * Multipart POST of one file as part fileKey (of type fileType) beside the parameters.
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                        Map<String, ?> params, Map<String, ?> headers, CallBackUtil callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // The file part comes after all the parameters and uses file.getName() as its filename.
        // OkHttp reads the file when it writes the body, so the file must still exist then.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(fileType), file));
        send(new Request.Builder().url(url).post(body.build()), headers, callBack);
    }

    /**
     * Shared last step for every request: copies the non-null headers, builds the request and
     * enqueues it, mapping the outcome onto the callback.
     */
    private static void send(Request.Builder builder, Map<String, ?> headers, CallBackUtil callBack) {
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    // addHeader throws on the caller's thread if a name or value holds characters
                    // not allowed in a header.
                    builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // enqueue runs the call on OkHttp's dispatcher threads. This is why CallBackUtil posts its
        // results to the main looper.
        OkhttpInstance.getInstance().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                // try-with-resources closes the body on every path, including a bad status.
                // body.string() loads the whole reply into memory.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Example: a 404 reply becomes an IOException whose message starts "HTTP
                        // 404" and goes to onFailure.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // A reply with no body is delivered as empty text.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    // Reuses the failure path, so read errors and bad statuses reach
                    // callBack.onError just as network errors do.
                    onFailure(call, e);
                    return;
                }
                if (callBack != null) {
                    callBack.deliver(text);
                }
            }
        });
    }
}

/*
 * Stand-in for okhttputils' PostFormBuilder, a replacement written for this project: collects the
 * url, form fields, headers and files of a POST. With files the body is multipart/form-data,
 * otherwise application/x-www-form-urlencoded.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Headers.Builder mHeaders = new Headers.Builder();
    private final List<FileInput> mFiles = new ArrayList<>();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * Adds to the fields already set and sends null values as empty text; the library's params
     * replaces its whole map with the one given.
     */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            // read as Map<?, ?>: callers also pass raw maps
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                mParams.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        return this;
    }

    /**
     * Adds to the headers already set and skips null values; the library's headers replaces its
     * whole map with the one given.
     */
    public PostFormBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) headers).entrySet()) {
                addHeader(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        if (value != null) {
            mHeaders.addUnsafeNonAscii(key, value);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        mFiles.add(new FileInput(name, filename, file));
        return this;
    }

    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                mFiles.add(new FileInput(key, e.getKey(), e.getValue()));
            }
        }
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (FileInput f : mFiles) {
                String type = URLConnection.guessContentTypeFromName(f.filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(f.name, f.filename, RequestBody.create(mediaType, f.file));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(mUrl).headers(mHeaders.build()).post(body).build();
        return new RequestCall(request);
    }

    private static final class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}

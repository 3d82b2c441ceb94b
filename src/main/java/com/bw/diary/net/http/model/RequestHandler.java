package com.bw.diary.net.http.model;

import android.app.Application;

import com.hjq.http.config.IRequestHandler;

/**
 * EasyHttp's result handler. No request of the app goes through EasyHttp, so it adds nothing to
 * the library's own handling.
 */
public class RequestHandler implements IRequestHandler {

    public RequestHandler(Application application) {
    }
}

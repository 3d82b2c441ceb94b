package com.bw.diary.net.http.model;

import com.bw.base.utils.URLConfig;
import com.hjq.http.config.IRequestServer;

/**
 * EasyHttp's server: the app's API host.
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return URLConfig.HOST;
    }
}

/*
 * Stand-in for hjq EasyHttp's request interceptor (com.hjq.http.config), a replacement written for
 * this project: may add to the parameters and headers of every request.
 */
package com.hjq.http.config;

import java.util.Map;

public interface IRequestInterceptor {

    void interceptArguments(Object api, Map<String, Object> params, Map<String, String> headers);
}

/*
 * Stand-in for hjq EasyHttp's server interface (com.hjq.http.config), a replacement written for
 * this project: the host requests go to.
 */
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}

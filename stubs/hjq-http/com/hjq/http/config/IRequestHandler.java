/*
 * Stand-in for hjq EasyHttp's result handler interface (com.hjq.http.config), a replacement written
 * for this project. The app hands its handler to EasyConfig; nothing in the app asks it anything.
 */
package com.hjq.http.config;

public interface IRequestHandler {
}

/*
 * Stand-in for the Umeng push SDK (UPush API, com.umeng.message.api), written for this project.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}

// Stand-in for Easemob's com.hyphenate.EMCallBack: a replacement written for this project.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}

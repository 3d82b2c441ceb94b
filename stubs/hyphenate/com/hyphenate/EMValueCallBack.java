// Stand-in for Easemob's com.hyphenate.EMValueCallBack: a replacement written for this project.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}

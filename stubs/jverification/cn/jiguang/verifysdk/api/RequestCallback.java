/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), the one-click login SDK, written for this
 * project.
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {

    void onResult(int code, T result);
}

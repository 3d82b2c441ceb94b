/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), the one-click login SDK, written for this
 * project: events of the login page.
 */
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {

    void onEvent(int cmd, String msg);
}

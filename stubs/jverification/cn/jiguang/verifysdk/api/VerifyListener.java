/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), the one-click login SDK, written for this
 * project.
 */
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {

    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}

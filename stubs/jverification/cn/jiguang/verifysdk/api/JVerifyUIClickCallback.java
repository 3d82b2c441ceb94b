/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), the one-click login SDK, written for this
 * project: a click on a view added to the login page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}

/*
 * Stand-in for the Umeng common/analytics SDK (com.umeng.commonsdk), written for this project.
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}

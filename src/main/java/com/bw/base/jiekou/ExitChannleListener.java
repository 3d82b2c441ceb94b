/*
 * Callback with a single no-argument method, stored and handed out by ExitChannelUtils.
 */
package com.bw.base.jiekou;

public interface ExitChannleListener {
    void onModifyMessageSuccess();
}

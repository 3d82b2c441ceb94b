/*
 * Keeps one process-wide Context in a static field, set through setContext, which also logs it at
 * error level with Timber.
 */
package com.bw.diary;

import android.content.Context;

import timber.log.Timber;

public class Global {

    public static Context context;

    public static void setContext(Context mContent) {
        context = mContent;
        Timber.e("cocos的context:" + context );
    }


}

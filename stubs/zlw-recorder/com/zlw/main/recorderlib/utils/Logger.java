/*
 * Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib.utils), written for this project: writes
 * to the Android log.
 */
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}

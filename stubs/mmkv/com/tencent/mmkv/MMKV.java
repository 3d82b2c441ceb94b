/*
 * Stand-in for MMKV (com.tencent.mmkv), a replacement written for this project: the served MMKV needs
 * libmmkv.so, which cannot load on the JVM. The app only initialises it: the root folder of the stores
 * is made under the app's files dir.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private MMKV() {
    }

    /** Must run before any store is opened; returns the root directory of the stores. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}

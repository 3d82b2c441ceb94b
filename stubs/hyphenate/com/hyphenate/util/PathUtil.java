// Stand-in for Easemob's com.hyphenate.util.PathUtil (the IM's file folders): a replacement written for this project.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File base = new File(System.getProperty("java.io.tmpdir"), "hyphenate");

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /** Called by EMClient.init: the folders go below the app's files folder. */
    public void initDirs(Context context) {
        base = new File(context.getFilesDir(), "hyphenate");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getImagePath() {
        return dir("image");
    }

    private File dir(String name) {
        File f = new File(base, name);
        f.mkdirs();
        return f;
    }
}

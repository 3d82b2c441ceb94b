// Stand-in for Easemob's com.hyphenate.util.EMFileHelper: a replacement written for this project.
package com.hyphenate.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class EMFileHelper {
    private static final EMFileHelper INSTANCE = new EMFileHelper();

    public static EMFileHelper getInstance() {
        return INSTANCE;
    }

    /** A plain path becomes a file uri; a uri string is parsed as it is. */
    public Uri formatInUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }
}

// Stand-in for Easemob's com.hyphenate.chat.EMOptions: a replacement written for this project.
package com.hyphenate.chat;

public class EMOptions {
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** Files are local here: thumbnails are always there. */
    public boolean getAutodownloadThumbnail() {
        return true;
    }
}

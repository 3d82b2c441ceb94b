/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media), written for this project: what
 * every shared item carries.
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}

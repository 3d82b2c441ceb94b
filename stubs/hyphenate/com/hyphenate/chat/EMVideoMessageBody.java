// Stand-in for Easemob's com.hyphenate.chat.EMVideoMessageBody: a replacement written for this project.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;

    public EMVideoMessageBody(Uri videoUri, int duration) {
        super(videoUri);
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "video:" + getRemoteUrl() + " " + duration + "s";
    }
}

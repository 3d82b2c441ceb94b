// Stand-in for Easemob's com.hyphenate.chat.EMNormalFileMessageBody: a replacement written for this project.
package com.hyphenate.chat;

import android.net.Uri;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(Uri fileUri) {
        super(fileUri);
    }

    @Override
    public String toString() {
        return "file:" + getRemoteUrl();
    }
}

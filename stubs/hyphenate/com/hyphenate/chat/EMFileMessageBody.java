// Stand-in for Easemob's com.hyphenate.chat.EMFileMessageBody: a replacement written for this project.
// Files stay where they are: the "remote url" of a file sent in this process is its local uri.
package com.hyphenate.chat;

import android.net.Uri;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private final Uri localUri;
    EMDownloadStatus thumbnailStatus = EMDownloadStatus.SUCCESSED;

    EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getRemoteUrl() {
        return localUri == null ? "" : localUri.toString();
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }
}

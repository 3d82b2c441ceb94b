// Stand-in for Easemob's com.hyphenate.chat.EMVoiceMessageBody: a replacement written for this project.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(Uri voiceUri, int length) {
        super(voiceUri);
        this.length = length;
    }

    @Override
    public String toString() {
        return "voice:" + getRemoteUrl() + " " + length + "s";
    }
}

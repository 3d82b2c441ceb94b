/*
 * Stand-in for NetEase NERTC (com.netease.lava.nertc.sdk), a plain stand-in written for this
 * project: there is no audio engine here, so voice presets cannot be applied; each call answers
 * with a non-zero (failure) code.
 */
package com.netease.lava.nertc.sdk;

public class NERtcEx {

    /** The code every call answers with: no audio engine. */
    public static final int ERR_UNAVAILABLE = -1;
    private static final NERtcEx INSTANCE = new NERtcEx();

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    public int setAudioEffectPreset(int preset) {
        return ERR_UNAVAILABLE;
    }

    public int setVoiceBeautifierPreset(int preset) {
        return ERR_UNAVAILABLE;
    }
}

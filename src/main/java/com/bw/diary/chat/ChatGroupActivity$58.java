package com.bw.diary.chat;

import com.bw.diary.ui.dialog.UmlautDialog;
import com.netease.lava.nertc.sdk.NERtcEx;

class ChatGroupActivity$58 implements UmlautDialog.Builder.POSClickListener {
    final ChatGroupActivity activity;

    ChatGroupActivity$58(ChatGroupActivity chatGroupActivity) {
        this.activity = chatGroupActivity;
    }

    public void Pos(String umlautType) {
        int preset = 0;

        // Stored as given, even when it matches none of the types below.
        this.activity.mUmlautType = umlautType;
        // Map the chosen voice type to an NERtc audio effect preset
        if ("1".equals(umlautType)) {
            preset = 0;
        }
        if ("2".equals(umlautType)) {
            preset = 1;
        }
        if ("3".equals(umlautType)) {
            preset = 2;
        }
        if ("4".equals(umlautType)) {
            preset = 4;
        }
        if ("5".equals(umlautType)) {
            preset = 5;
        }
        if ("6".equals(umlautType)) {
            preset = 6;
        }
        NERtcEx.getInstance().setAudioEffectPreset(preset);
        // The beautifier preset is set to 11 on every choice, whatever the type.
        NERtcEx.getInstance().setVoiceBeautifierPreset(11);
    }
}

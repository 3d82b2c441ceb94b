package com.bw.diary.im.chat.widget;

/**
 * Told when a volume fade (FadeIn) has finished.
 */
public interface MusicDoneCallBack {
    void onComplete();
}

/*
 * A MusicDoneCallBack that keeps an AppBgPlayer reference and does nothing when onComplete fires.
 */
package com.bw.diary.utils;

import com.bw.diary.im.chat.widget.MusicDoneCallBack;

class PlayerCallback implements MusicDoneCallBack {

    final AppBgPlayer outer;


    PlayerCallback(final AppBgPlayer outer) {
        this.outer = outer;

    }

    @Override
    public void onComplete() {
    }
}

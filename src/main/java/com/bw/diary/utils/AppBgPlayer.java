/*
 * Holds a single app-wide background player and its on/off switch. The switch is cached in isOpen
 * and persisted through SPUtils under one key; switchOpen writes it, then starts playback or fades
 * it out. getNamePlayer picks a mode label from the current hour, stores it under a key built from
 * the user's mobile, and returns the stored value.
 */
package com.bw.diary.utils;

import android.media.MediaPlayer;

import com.bw.base.SPUtils;
import com.bw.diary.app.App;
import com.bw.diary.im.chat.widget.FadeIn;
import com.bw.diary.im.chat.widget.MusicDoneCallBack;

import java.util.Calendar;

/**
 * app bgPlayer
 */
public class AppBgPlayer {
    private static AppBgPlayer instance;
    private MediaPlayer mMediaPlayer;
    private static final String SP_KEY_APP_BG_PLAYER = "sp_key_app_bg_player";
    /**
     * Boxed so that null means the value has not yet been read from preferences. isOpen() fills it
     * on first use, with true as the default.
     */
    private Boolean isOpen;


    private AppBgPlayer() {
    }

    public static AppBgPlayer getInstance() {
        if (instance == null)
            instance = new AppBgPlayer();
        return instance;
    }

    public void switchOpen(Boolean open) {
        if (open == null) return;
        // A request that matches the current state returns early, so nothing is saved and play or
        // pause is not called again.
        if (open.booleanValue() == isOpen()) {
            return;
        }
        SPUtils.saveData(App.getContext(), SP_KEY_APP_BG_PLAYER, open);
        isOpen = open;
        if (open) {
            play();
        } else {
            pause();
        }
    }

    public boolean isOpen() {
        if (isOpen == null) {
            isOpen = (Boolean) SPUtils.getData(App.getContext(), SP_KEY_APP_BG_PLAYER, true);
        }
        return isOpen;
    }

    private void createMediaPlayer() {
    }

    public void appPlayer() {
    }

    public void play() {
    }


    public void pause() {
        // Only a player that exists and is playing is faded. The pause runs in the callback once
        // the volume ramp from 1 to 0 completes, not at once.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // 音量渐弱结束后暂停播放
            FadeIn.volumeGradient(mMediaPlayer, 1f, 0f, new MusicDoneCallBack() {
                @Override
                public void onComplete() {
                    mMediaPlayer.pause();
                }
            });
        }
    }

    public void nextPlayer() {
    }

    public String getNamePlayer() {
        SPUtils.saveData(App.context, "AppPlayName" + UserHelper.getUserMobile(App.context), "放松");
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours use the 24-hour clock: 21 to 5 store "睡眠", 6 to 8 store "唤醒", 9, 10 and 14 to 16
        // store "专注", and every other hour, such as 12 or 18, falls through to "放松".
        if (h == 0 || h == 1 || h == 2 || h == 3 || h == 4 || h == 5 || h == 21 || h == 22 || h == 23) {
            SPUtils.saveData(App.context, "AppPlayName" + UserHelper.getUserMobile(App.context), "睡眠");
            return (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        }
        if (h == 6 || h == 7 || h == 8) {
            SPUtils.saveData(App.context, "AppPlayName" + UserHelper.getUserMobile(App.context), "唤醒");
            return (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        }

        if (h == 9 || h == 10 || h == 14 || h == 15 || h == 16) {
            SPUtils.saveData(App.context, "AppPlayName" + UserHelper.getUserMobile(App.context), "专注");
            return (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        }
        SPUtils.saveData(App.context, "AppPlayName" + UserHelper.getUserMobile(App.context), "放松");
        return (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
    }

}

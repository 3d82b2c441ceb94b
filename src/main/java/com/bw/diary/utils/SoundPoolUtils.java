/*
 * Plays looping raw-resource sounds through one SoundPool held by a lazily created singleton. init
 * must run before playSound, which loads a sample and starts it once loading completes. Each
 * started sample and its stream id are queued in mPlaying, so the oldest is stopped and unloaded
 * when a fourth would exceed the pool's three streams, and stopSound stops and frees the whole
 * queue. onDestroy releases the pool, after which init is needed again. initSP separately fills a
 * static map from the numbers 1 to 63 to raw resource ids.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.bw.diary.R;

import java.util.HashMap;
import java.util.LinkedList;

public class SoundPoolUtils {

    /**
     * Holds the stream id returned by the latest play call, and is set back to 0 by stopSound.
     */
    public static int soundPlayId;//播放音频的id
    /**
     * Static, so shared by every caller. Once initSP has run, keys 1 to 63 map to raw resource
     * ids, e.g. key 5 to R.raw.sound5; a repeated initSP rewrites the same keys, so the map stays
     * at 63 entries.
     */
    public static HashMap<Integer, Integer> soundID = new HashMap<>();//播放音频资源集合
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SoundPoolUtils mInstance;//单例
    private SoundPool mSoundPool;//SP
    /**
     * Oldest entry first; the load listener keeps it at three entries or fewer, the pool's stream
     * limit.
     */
    private final LinkedList<int[]> mPlaying = new LinkedList<>();//正在播放的{样本id, 流id}
    private Context mContext;//上下文

    private SoundPoolUtils() {
    }

    /**
     * 获取单例
     *
     * @return 返回实例
     */
    public static SoundPoolUtils getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (SoundPoolUtils.class) {
                if (mInstance == null) {
                    mInstance = new SoundPoolUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 资源集合初始化
     *
     * @param context 上下文对象
     */
    public static void initSP(Context context) {
        soundID.put(1, R.raw.sound1);
        soundID.put(2, R.raw.sound2);
        soundID.put(3, R.raw.sound3);
        soundID.put(4, R.raw.sound4);
        soundID.put(5, R.raw.sound5);
        soundID.put(6, R.raw.sound6);
        soundID.put(7, R.raw.sound7);
        soundID.put(8, R.raw.sound8);
        soundID.put(9, R.raw.sound9);
        soundID.put(10, R.raw.sound10);
        soundID.put(11, R.raw.sound11);
        soundID.put(12, R.raw.sound12);
        soundID.put(13, R.raw.sound13);
        soundID.put(14, R.raw.sound14);
        soundID.put(15, R.raw.sound15);
        soundID.put(16, R.raw.sound16);
        soundID.put(17, R.raw.sound17);
        soundID.put(18, R.raw.sound18);
        soundID.put(19, R.raw.sound19);
        soundID.put(20, R.raw.sound20);
        soundID.put(21, R.raw.sound21);
        soundID.put(22, R.raw.sound22);
        soundID.put(23, R.raw.sound23);
        soundID.put(24, R.raw.sound24);
        soundID.put(25, R.raw.sound25);
        soundID.put(26, R.raw.sound26);
        soundID.put(27, R.raw.sound27);
        soundID.put(28, R.raw.sound28);
        soundID.put(29, R.raw.sound29);
        soundID.put(30, R.raw.sound30);
        soundID.put(31, R.raw.sound31);
        soundID.put(32, R.raw.sound32);
        soundID.put(33, R.raw.sound33);
        soundID.put(34, R.raw.sound34);
        soundID.put(35, R.raw.sound35);
        soundID.put(36, R.raw.sound36);
        soundID.put(37, R.raw.sound37);
        soundID.put(38, R.raw.sound38);
        soundID.put(39, R.raw.sound39);
        soundID.put(40, R.raw.sound40);
        soundID.put(41, R.raw.sound41);
        soundID.put(42, R.raw.sound42);
        soundID.put(43, R.raw.sound43);
        soundID.put(44, R.raw.sound44);
        soundID.put(45, R.raw.sound45);
        soundID.put(46, R.raw.sound46);
        soundID.put(47, R.raw.sound47);
        soundID.put(48, R.raw.sound48);
        soundID.put(49, R.raw.sound49);
        soundID.put(50, R.raw.sound50);
        soundID.put(51, R.raw.sound51);
        soundID.put(52, R.raw.sound52);
        soundID.put(53, R.raw.sound53);
        soundID.put(54, R.raw.sound54);
        soundID.put(55, R.raw.sound55);
        soundID.put(56, R.raw.sound56);
        soundID.put(57, R.raw.sound57);
        soundID.put(58, R.raw.sound58);
        soundID.put(59, R.raw.sound59);
        soundID.put(60, R.raw.sound60);
        soundID.put(61, R.raw.sound61);
        soundID.put(62, R.raw.sound62);
        soundID.put(63, R.raw.sound63);
    }

    /**
     * 设置播放器
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Kept for playSound, which loads samples with it; playSound also uses mSoundPool without
        // a null check, so it must not run before init.
        mContext = context;
        // The builder API needs API level 21; both branches build a pool of at most three
        // concurrent streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(3);
            AudioAttributes.Builder aab = new AudioAttributes.Builder();
            aab.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spb.setAudioAttributes(aab.build());
            mSoundPool = spb.build();
        } else {//版本太老 使用老方法实例化
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * 播放音频资源
     *
     * @param id 音频资源id
     */
    public void playSound(int id) {
        //保存返回值 ID 用来当成参数传入play中
        final int resSoundId = mSoundPool.load(mContext, id, 1);
        // The id returned by load is only logged; playback uses the sampleId passed to the
        // listener, which names the sample that actually finished loading.
        LogUtils.e("resSoundId----------------" + resSoundId);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            // The listener is shared by the whole pool, so each call replaces the last one. It
            // plays the sampleId it receives, so each call's own sound starts.
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                LogUtils.e("status----------------" + status);
                // Status 0 means the sample loaded; any other status plays nothing and leaves
                // mPlaying unchanged.
                if (status == 0) {
                    // A loop value of -1 repeats until stopped. The sample and its stream id are
                    // kept in mPlaying so stopSound can stop and free them; play returns 0 when
                    // it fails. At most 3 streams play, so the oldest makes way for a fourth.
                    if (mPlaying.size() >= 3) {
                        // Example: with samples A, B and C queued, loading D stops and unloads A,
                        // leaving B, C and D.
                        int[] oldest = mPlaying.removeFirst();
                        soundPool.stop(oldest[1]);
                        soundPool.unload(oldest[0]);
                    }
                    // The volumes 1 and 1 are full left and right, and rate 1 is normal speed.
                    soundPlayId = soundPool.play(sampleId, 1, 1, 0, -1, 1);
                    mPlaying.add(new int[]{sampleId, soundPlayId});
                }
            }
        });

    }

    /**
     * 停止当前音频播放
     */
    public void stopSound() {
        if (mSoundPool != null) {
            // Stops every stream started since the last stop and frees its sample.
            for (int[] playing : mPlaying) {
                mSoundPool.stop(playing[1]);
                mSoundPool.unload(playing[0]);
            }
            mPlaying.clear();
            soundPlayId = 0;
        }
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            mSoundPool.unload(soundPlayId);
            mSoundPool.release();
            // With the pool set to null, stopSound and a second onDestroy do nothing, and
            // playSound fails until init runs again; the singleton itself stays.
            mSoundPool = null;
            mPlaying.clear();
        }
    }
}

/*
 * Keeps one shared SoundPool and a map from sound numbers 1 to 63 to the IDs that SoundPool
 * assigned as each raw resource was loaded. initSP must run before either static field is used;
 * until then mSoundPool is null and the map is empty. Both fields are public and mutable, so any
 * caller can read or replace them.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bw.diary.R;

import java.util.HashMap;

/**
 * 白噪音音效池
 */
public class BaiZaoYin {
    /**
     * Key n holds the ID that load returned for the resource named sound followed by n. Callers
     * pass that ID, not n, to SoundPool playback methods, and a key outside 1 to 63 looks up null.
     */
    public static HashMap<Integer, Integer> soundID = new HashMap<Integer, Integer>();
    public static SoundPool mSoundPool;

    // 初始化声音池
    public static void initSP(Context context) {
        // At most three streams play at once on the music stream, so starting a fourth makes
        // SoundPool stop one of the streams already running.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 3);
        // load()方第一参数为Conetext，第二参数为音乐资源文件，第三参数为优先级，一般为1
        soundID.put(1, mSoundPool.load(context, R.raw.sound1, 1));
        // load returns its ID right away while decoding continues in the background, so an ID can
        // exist before its sound is ready to play.
        soundID.put(2, mSoundPool.load(context, R.raw.sound2, 1));
        soundID.put(3, mSoundPool.load(context, R.raw.sound3, 1));
        soundID.put(4, mSoundPool.load(context, R.raw.sound4, 1));
        soundID.put(5, mSoundPool.load(context, R.raw.sound5, 1));
        soundID.put(6, mSoundPool.load(context, R.raw.sound6, 1));
        soundID.put(7, mSoundPool.load(context, R.raw.sound7, 1));
        soundID.put(8, mSoundPool.load(context, R.raw.sound8, 1));
        soundID.put(9, mSoundPool.load(context, R.raw.sound9, 1));
        soundID.put(10, mSoundPool.load(context, R.raw.sound10, 1));
        soundID.put(11, mSoundPool.load(context, R.raw.sound11, 1));
        soundID.put(12, mSoundPool.load(context, R.raw.sound12, 1));
        soundID.put(13, mSoundPool.load(context, R.raw.sound13, 1));
        soundID.put(14, mSoundPool.load(context, R.raw.sound14, 1));
        soundID.put(15, mSoundPool.load(context, R.raw.sound15, 1));
        soundID.put(16, mSoundPool.load(context, R.raw.sound16, 1));
        soundID.put(17, mSoundPool.load(context, R.raw.sound17, 1));
        soundID.put(18, mSoundPool.load(context, R.raw.sound18, 1));
        soundID.put(19, mSoundPool.load(context, R.raw.sound19, 1));
        soundID.put(20, mSoundPool.load(context, R.raw.sound20, 1));
        soundID.put(21, mSoundPool.load(context, R.raw.sound21, 1));
        soundID.put(22, mSoundPool.load(context, R.raw.sound22, 1));
        soundID.put(23, mSoundPool.load(context, R.raw.sound23, 1));
        soundID.put(24, mSoundPool.load(context, R.raw.sound24, 1));
        soundID.put(25, mSoundPool.load(context, R.raw.sound25, 1));

        // Calling initSP again builds a new pool and overwrites every key with an ID from that
        // pool, because HashMap.put replaces the old value.
        soundID.put(26, mSoundPool.load(context, R.raw.sound26, 1));
        soundID.put(27, mSoundPool.load(context, R.raw.sound27, 1));
        soundID.put(28, mSoundPool.load(context, R.raw.sound28, 1));
        soundID.put(29, mSoundPool.load(context, R.raw.sound29, 1));
        soundID.put(30, mSoundPool.load(context, R.raw.sound30, 1));
        soundID.put(31, mSoundPool.load(context, R.raw.sound31, 1));
        soundID.put(32, mSoundPool.load(context, R.raw.sound32, 1));

         soundID.put(33, mSoundPool.load(context, R.raw.sound33, 1));

        soundID.put(34, mSoundPool.load(context, R.raw.sound34, 1));

        soundID.put(35, mSoundPool.load(context, R.raw.sound35, 1));

        soundID.put(36, mSoundPool.load(context, R.raw.sound36, 1));

        soundID.put(37, mSoundPool.load(context, R.raw.sound37, 1));

        soundID.put(38, mSoundPool.load(context, R.raw.sound38, 1));

        soundID.put(39, mSoundPool.load(context, R.raw.sound39, 1));

        soundID.put(40, mSoundPool.load(context, R.raw.sound40, 1));

        soundID.put(41, mSoundPool.load(context, R.raw.sound41, 1));

        soundID.put(42, mSoundPool.load(context, R.raw.sound42, 1));

        soundID.put(43, mSoundPool.load(context, R.raw.sound43, 1));

        soundID.put(44, mSoundPool.load(context, R.raw.sound44, 1));

        soundID.put(45, mSoundPool.load(context, R.raw.sound45, 1));

        soundID.put(46, mSoundPool.load(context, R.raw.sound46, 1));

        soundID.put(47, mSoundPool.load(context, R.raw.sound47, 1));

        soundID.put(48, mSoundPool.load(context, R.raw.sound48, 1));

        soundID.put(49, mSoundPool.load(context, R.raw.sound49, 1));

        // Key numbers run in step with resource numbers; adding a sound means adding a raw file
        // and a put with the next key.
        soundID.put(50, mSoundPool.load(context, R.raw.sound50, 1));
        soundID.put(51, mSoundPool.load(context, R.raw.sound51, 1));
        soundID.put(52, mSoundPool.load(context, R.raw.sound52, 1));
        soundID.put(53, mSoundPool.load(context, R.raw.sound53, 1));
        soundID.put(54, mSoundPool.load(context, R.raw.sound54, 1));
        soundID.put(55, mSoundPool.load(context, R.raw.sound55, 1));
        soundID.put(56, mSoundPool.load(context, R.raw.sound56, 1));
        soundID.put(57, mSoundPool.load(context, R.raw.sound57, 1));
        soundID.put(58, mSoundPool.load(context, R.raw.sound58, 1));
        soundID.put(59, mSoundPool.load(context, R.raw.sound59, 1));
        soundID.put(60, mSoundPool.load(context, R.raw.sound60, 1));
        soundID.put(61, mSoundPool.load(context, R.raw.sound61, 1));
        soundID.put(62, mSoundPool.load(context, R.raw.sound62, 1));
        // After this put the map holds exactly 63 entries, keys 1 through 63 with no gaps.
        soundID.put(63, mSoundPool.load(context, R.raw.sound63, 1));

    }

}

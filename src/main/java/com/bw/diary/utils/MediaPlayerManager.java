/*
 * Plays audio through one shared MediaPlayer held by a lazily created singleton and reports each
 * stage to a single Callback. play checks the url and the network, pauses AppBgPlayer, then resets
 * and prepares the player asynchronously. preparedListener seeks to the stored position, starts
 * playback and starts a Handler loop that samples the position every second and reports it as a
 * percentage. The completion and error listeners clear the playing flag. The error listener can
 * also release the player and replay the same url up to three times, and the counter for this
 * resets on every successful prepare. loadDuration and playSimple use their own throwaway players
 * that release themselves.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bw.diary.app.App;

import java.io.IOException;
import java.lang.ref.WeakReference;

import timber.log.Timber;

public class MediaPlayerManager {

    /**
     * Every caller shares this one object, so the player, callback, url and position below are
     * global to the app.
     */
    private static MediaPlayerManager instance;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance() {
        // Creates the manager on the first call and returns that same object on every later call.
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    /**
     * 播放路径
     */
    private String mUrl;
    /**
     * 媒体播放器
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 回调对象
     */
    private Callback mCallback;
    /**
     * 音乐总时长 ms
     */
    private int mDuration;
    /**
     * 当前播放进度
     */
    private int mCurrentPosition;
    /**
     * 音乐播放状态
     */
    boolean isPlaying = false;
    /**
     * 音乐进度
     */
    private int progress;
    /**
     * 线程handler
     */
    private Handler mHandler;
    /**
     * 音乐回调
     */
    public MediaPlayerManager setCallback(Callback callback) {
        // Replaces any earlier callback, so only one listener gets events at a time; returning
        // this lets calls chain, as in getInstance().setCallback(cb).play(url).
        mCallback = callback;
        return this;
    }

    /**
     * 获取音频播放状态
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 加载音频时长，通过回调的start返回
     */
    public void loadDuration(String url, Callback callback) {
        // An empty url is reported as a duration of 0 through start, not through error.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.start(0);
            }
            return;
        }
        // A separate temporary player reads the duration, so mMediaPlayer and its state are not
        // disturbed.
        MediaPlayer player = new MediaPlayer();
        try {
            player.reset();
            player.setDataSource(url);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a prepare error the temporary player is released and the callback is
                    // never called.
                    mp.release();
                    return true;
                }
            });
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration in ms is read before release, and start runs later on the
                    // prepared event, not before loadDuration returns.
                    int d = mp.getDuration();
                    mp.release();
                    if (callback != null) {
                        callback.start(d);
                    }
                }
            });
        } catch (IOException e) {
            // If setDataSource fails, the player is released and no callback runs.
            player.release();
            e.printStackTrace();
        }
    }

    /**
     * Turns milliseconds into "mm:ss", or "hh:mm:ss" once an hour is reached, padding each part to
     * two digits; 3725000 ms becomes 3725 s, so se=5, min=62%60=2, hour=1, giving "01:02:05".
     */
    public static String formatTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Integer division drops the milliseconds, so 59999 gives "00:59" and 999 gives "00:00".
        time /= 1000;
        int se;
        int min;
        int hour;
        se = time % 60;
        min = time / 60;
        if (min > 0) {
            min = min % 60;
            hour = time / 60 / 60;
            if (hour > 0) {
                return (hour >= 10 ? hour + "" : ("0" + hour))
                        + ":" + (min >= 10 ? min + "" : ("0" + min))
                        + ":" + (se >= 10 ? se + "" : ("0" + se));
            } else {
                return (min >= 10 ? min + "" : ("0" + min))
                        + ":" + (se >= 10 ? se + "" : ("0" + se));
            }
        } else {
            return "00:" + (se >= 10 ? se + "" : ("0" + se));
        }
    }

    /**
     * 简单音乐播放
     */
    public void playSimple(Context mContext, int raw) {
        // Fire-and-forget playback of a raw resource on its own player; it does not use
        // mMediaPlayer, the callback or isPlaying, and no reference is kept to stop it.
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(raw);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed in finally, so it closes even if setDataSource throws.
                afd.close();
            }
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player releases itself once the sound ends.
                    mp.release();
                }
            });
        } catch (IOException e) {
            player.release();
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    public void play(String url) {
        // The background player is paused first, even when the checks below return early.
        AppBgPlayer.getInstance().pause();
        Timber.i("播放音乐：" + url);
        if (TextUtils.isEmpty(url)) {
            if (mCallback != null) {
                // The codes -1 and -2 are local to this class and are not MediaPlayer error codes.
                mCallback.error(-1, -1, "音频不存在");
            }
            return;
        }
        // Only http and https urls need an active network; local paths skip this check.
        if (isHttpUrl(url) && !isNetDeviceAvailable(App.getContext())) {
            if (mCallback != null) {
                mCallback.error(-2, -2, "网络异常");
            }
            return;
        }
        mUrl = url;
        try {
            // Stopping a running track first reports its position through callback.stop.
            if (mMediaPlayer != null && isPlaying) {
                stop();
            }
            // The player is reused between tracks; the error retry path sets it to null so a new
            // one is built here.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // The flag is set before prepare finishes, so isPlaying() is already true while
            // buffering.
            isPlaying = true;
            if (mCallback != null) {
                mCallback.prepare();
            }
            // reset returns the player to idle, which setDataSource needs whether the player is
            // new, stopped or finished.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            // Drops any pending progress tick from the previous track; preparedListener starts the
            // loop again.
            if (mHandler != null) {
                mHandler.removeMessages(0);
            }
            mMediaPlayer.setOnPreparedListener(preparedListener);
            mMediaPlayer.setOnCompletionListener(completionListener);
            mMediaPlayer.setOnErrorListener(errorListener);
        } catch (Exception e) {
            // Any exception here, such as a bad path or an illegal state, clears the flag and is
            // reported as -2.
            switchPlay(false);
            if (mCallback != null) {
                mCallback.error(-2, -2, "播放音频异常");
            }
            Timber.e("异常：" + e.toString());
            e.printStackTrace();
        }
    }

    private void switchPlay(boolean b) {
        isPlaying = b;
    }


    /**
     * Every method has a logging default, so a subclass overrides only the events it needs.
     */
    public abstract static class Callback {
        public void prepare() {
            Timber.i("音频 prepare");
        }

        public void start(int duration) {
            Timber.i("音频 start======" + duration);
        }

        /**
         * progress is a percentage from 0 to 100, duration is the current position in ms, and
         * totalDuration is the track length in ms.
         */
        public void progress(int progress, int duration, int totalDuration) {
            Timber.i("音频 progress======progress:" + progress + "    currentDuration:" + duration + "   totalDuration:" + totalDuration);
        }

        public void completion() {
            Timber.i("音频 completion");
        }

        public void error(int what, int extra, String msg) {
            Timber.i("音频 error======what:" + what + "    extra:" + extra + "   msg:" + msg);
        }

        public void stop(int duration, int currentPosition) {
            Timber.i("音频 stop======duration:" + duration + "    currentPosition:" + currentPosition);
        }
    }

    /**
     * 音乐停止播放
     */
    public void stop() {
        // Reports duration and position, stops only if playing, then resets to idle; the player
        // object is kept for the next play.
        try {
            if (mCallback != null) {
                mCallback.stop(mDuration, mMediaPlayer.getCurrentPosition());
            }
            if ((mMediaPlayer != null) && (mMediaPlayer.isPlaying())) {
                mMediaPlayer.stop();
            }
            switchPlay(false);
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MEDIAPLAYERTAG", "mMediaPlayer stopRing error=" + e.getMessage());
        }
    }
    /**
     * Counts replays started by errorListener; preparedListener sets it back to 0, so the limit of
     * three applies to each run of failures in a row.
     */
    int num = 0;

    private boolean isNetDeviceAvailable(Context context) {
        // Any exception, for example from a missing service, leaves the result false.
        boolean isNetDeviceAvailable = false;
        try {
            ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cmgr.getActiveNetworkInfo()) {
                isNetDeviceAvailable = cmgr.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
        }
        return isNetDeviceAvailable;
    }
    /**
     * 音频播放完成监听
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Clearing the flag also ends MyHandler's loop at its next tick.
            switchPlay(false);
            if (mCallback != null) {
                mCallback.completion();
            }
        }
    };
    /***
     * 音频准备完成监听
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // A successful prepare ends a run of failures, so the retry count starts again.
            num = 0;
            mDuration = mMediaPlayer.getDuration();
            // mCurrentPosition is kept up to date by seekTo, setCurrentPosition and the handler
            // ticks, so a retry resumes near where the failed run stopped; play does not clear it,
            // so a new url starts at the stored position unless it is set to 0 first.
            if (mCurrentPosition > 0) {
                mMediaPlayer.seekTo(mCurrentPosition);
            }
            if (mCallback != null) {
                mCallback.start(mDuration);
            }
            mMediaPlayer.start();
            // The handler is created once and reused; message 0 starts the one-second progress
            // loop.
            if (mHandler == null) {
                mHandler = new MyHandler(MediaPlayerManager.this);
            }
            mHandler.sendEmptyMessage(0);

        }
    };

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public MediaPlayerManager setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        return this;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * 音频错误监听
     *
     */

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Cleared first so the progress loop stops whatever branch follows.
            switchPlay(false);
            String code = "OnError - Error code: " + what + " Extra code: " + extra;
            String msg = "播放异常";
            // what is checked first, then extra; a match on extra overwrites the code and message
            // set here.
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    code = "OnError - MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                    msg = "音频已损坏";
                    break;
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    if (num < 3) {
                        num++;
                        // Retry: release the broken player, drop the reference so play builds a
                        // new one, and replay mUrl; returning early skips the error callback, so
                        // with three failures num goes 1, 2, 3 and only the fourth is reported.
                        mp.release();
                        mMediaPlayer = null;
                        play(mUrl);
                        return true;
                    }
                    code = "OnError - MEDIA_ERROR_SERVER_DIED";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    code = "OnError - MEDIA_ERROR_UNKNOWN";
                    msg = "未知异常";
                    break;
            }
            // extra is compared with the MEDIA_ERROR extra codes and also with the MEDIA_INFO
            // constants. Two of the latter trigger the same 3-retry replay.
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_SYSTEM:
                    code = "OnError - MEDIA_ERROR_SYSTEM";
                    msg = "系统底层错误";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    code = "OnError - MEDIA_ERROR_TIMED_OUT";
                    msg = "操作超时";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    // The same IO code gives a network message for http(s) urls and a damaged-file
                    // message otherwise.
                    msg = isHttpUrl(mUrl) ? "网络异常" : "文件已损坏";
                    code = "OnError - MEDIA_ERROR_IO";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    code = "OnError - EDIA_ERROR_UNSUPPORTED";
                    msg = "不支持的音视频格式";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    code = "OnError - MEDIA_ERROR_MALFORMED";
                    msg = "音视频格式错误";
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    if (num < 3) {
                        num++;
                        mp.release();
                        mMediaPlayer = null;
                        play(mUrl);
                        return true;
                    }
                    code = "OnError - MEDIA_INFO_BAD_INTERLEAVING";
                    break;

                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    if (num < 3) {
                        num++;
                        mp.release();
                        mMediaPlayer = null;
                        play(mUrl);
                        return true;
                    }
                    code = "OnError - MEDIA_INFO_NOT_SEEKABLE";
                    msg = "找不到文件";
                    break;

                // Falls through, so buffering start is logged with the metadata update label.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    code = "OnError - MEDIA_INFO_METADATA_UPDATE";
                    break;

                case MediaPlayer.MEDIA_INFO_UNKNOWN:
                    code = "OnError - MEDIA_INFO_UNKNOWN";
                    msg = "找不到文件";
                    break;

                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    code = "OnError - MEDIA_INFO_VIDEO_TRACK_LAGGING";
                    break;

                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    code = "OnError - MEDIA_INFO_VIDEO_RENDERING_START";
                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    code = "OnError - MEDIA_INFO_BUFFERING_END";
                    break;
            }
            if (mCallback != null) {
                // The callback gets the raw what and extra with the chosen message, or the default
                // message when no case matched.
                mCallback.error(what, extra, msg);
            }
            Timber.e("播放音乐异常：" + code);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }

    };



    private boolean isHttpUrl(String url) {
        // Only lowercase scheme prefixes match.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public void seekTo(int progress) {
        // The position is stored even with no player, so the next prepare seeks to it; with a
        // player the seek also happens now.
        mCurrentPosition = progress;
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(progress);
        }
    }



    /**
     * Holds the manager only through a weak reference, so pending delayed messages do not keep it
     * reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MediaPlayerManager> mWeakReference;

        public MyHandler(MediaPlayerManager managerActivity) {
            mWeakReference = new WeakReference<>(managerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerManager ma = mWeakReference.get();
            // Returning without posting ends the loop; it restarts only when the next prepare
            // sends message 0.
            if (ma == null
                    || ma.mMediaPlayer == null
                    || !ma.isPlaying) {
                return;
            }
            int currentDuration = ma.mMediaPlayer.getCurrentPosition();
            // Keeps mCurrentPosition current, so a later prepare or retry seeks back here.
            ma.setCurrentPosition(currentDuration); // 当前播放时长
            int maxProgress = 100;
            // Position as a percentage with a guard for an unknown length; 45000 ms of 180000
            // gives 45000*100/180000 = 25.
            int progress = ma.getDuration() == 0 ? 0 : (currentDuration * maxProgress / ma.getDuration());
            ma.setProgress(progress);
            if (ma.getCallback() != null) {
                ma.getCallback().progress(progress, currentDuration, ma.getDuration()); // 当前播放进度(%)
            }
            // Schedules the next tick one second later; play removes this pending message when a
            // new track begins.
            sendEmptyMessageDelayed(0, 1000);
        }
    }

    private Callback getCallback() {
        return mCallback;
    }

    private void setProgress(int progress) {
        // Stores the latest percentage computed by MyHandler.
        this.progress = progress;
    }


}

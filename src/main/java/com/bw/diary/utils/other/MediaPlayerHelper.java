package com.bw.diary.utils.other;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import timber.log.Timber;

/**
 * One shared MediaPlayer for voice clips and sounds. playUrl replaces whatever was playing; the
 * listener set last hears when the clip has ended.
 */
public class MediaPlayerHelper {

    public enum CallBackState {
        COMPLETE
    }

    public interface OnStatusCallbackListener {
        /**
         * args[0] is the MediaPlayer.
         */
        void onStatusonStatusCallbackNext(CallBackState status, Object... args);
    }

    private static MediaPlayerHelper instance;

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private OnStatusCallbackListener mListener;

    private MediaPlayerHelper() {
        mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // A playback error without an error listener also ends here.
        mMediaPlayer.setOnCompletionListener(mp -> onStatus(CallBackState.COMPLETE));
    }

    public static synchronized MediaPlayerHelper getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHelper();
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setOnStatusCallbackListener(OnStatusCallbackListener listener) {
        mListener = listener;
    }

    /**
     * Plays url (http(s), content or a file path) once it is prepared. A source that can't be
     * opened ends at once: COMPLETE is posted, so it reaches the listener set right after this
     * call.
     */
    public void playUrl(Context context, String url, boolean looping) {
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(url));
            mMediaPlayer.setLooping(looping);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Timber.e(e, "playUrl %s", url);
            mMediaPlayer.reset();
            new Handler(Looper.getMainLooper()).post(() -> onStatus(CallBackState.COMPLETE));
        }
    }

    /**
     * Stops playback; the player is ready for the next playUrl.
     */
    public void stop() {
        mMediaPlayer.reset();
    }

    private void onStatus(CallBackState state) {
        if (mListener != null) {
            mListener.onStatusonStatusCallbackNext(state, mMediaPlayer);
        }
    }
}

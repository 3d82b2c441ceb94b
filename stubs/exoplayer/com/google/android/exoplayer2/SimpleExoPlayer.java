/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), a replacement written for this project:
 * a player that hands the media on to android.media.MediaPlayer and reports its states to the
 * listeners. Times are in ms; getDuration() is TIME_UNSET until the media is prepared.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(mContext);
        }
    }

    private final Context mContext;
    private final List<Player.Listener> mListeners = new CopyOnWriteArrayList<>();
    private MediaItem mMediaItem;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPrepared;
    private boolean mPlayWhenReady;
    private int mState = STATE_IDLE;
    private long mPendingSeek = -1;

    private SimpleExoPlayer(Context context) {
        mContext = context;
    }

    public void addListener(Player.Listener listener) {
        mListeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        releasePlayer();
        mMediaItem = mediaItem;
        setState(STATE_IDLE);
    }

    public void prepare() {
        if (mMediaItem == null) {
            return;
        }
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPendingSeek >= 0) {
                mp.seekTo((int) mPendingSeek);
                mPendingSeek = -1;
            }
            if (mPlayWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        // A failed playback only releases the MediaPlayer and falls back to STATE_IDLE, and no
        // error reaches the listeners; ExoPlayer also returns to STATE_IDLE but reports the
        // failure through the listener's onPlayerError.
        player.setOnErrorListener((mp, what, extra) -> {
            releasePlayer();
            setState(STATE_IDLE);
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (Player.Listener l : mListeners) {
                l.onVideoSizeChanged(width, height);
            }
        });
        try {
            player.setDataSource(mContext, mMediaItem.uri);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            setState(STATE_IDLE);
        }
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mPrepared) {
            if (playWhenReady && mState != STATE_ENDED) {
                mMediaPlayer.start();
            } else if (!playWhenReady && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        notifyState();
    }

    public void seekTo(long positionMs) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) positionMs);
            if (mState == STATE_ENDED) {
                setState(STATE_READY);
            }
        } else {
            mPendingSeek = positionMs;
        }
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : Math.max(mPendingSeek, 0);
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : TIME_UNSET;
    }

    public void release() {
        releasePlayer();
        mListeners.clear();
        mState = STATE_IDLE;
    }

    /** The surface the video is drawn on (set by PlayerView), or null. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (Player.Listener l : mListeners) {
            l.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}

/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), a replacement written for this project:
 * a view that shows the player's video on a SurfaceView kept at the video's aspect ratio.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private final AspectRatioFrameLayout mContentFrame;
    private final SurfaceView mSurfaceView;
    private SimpleExoPlayer mPlayer;

    private final Player.Listener mVideoListener = new Player.Listener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            mContentFrame.setAspectRatio(height == 0 ? 0 : width / (float) height);
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentFrame = new AspectRatioFrameLayout(context);
        addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSurfaceView = new SurfaceView(context);
        mContentFrame.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setVideoSurfaceHolder(null);
                }
            }
        });
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (mPlayer != null) {
            mPlayer.setVideoSurfaceHolder(null);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(mVideoListener);
            if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                player.setVideoSurfaceHolder(mSurfaceView.getHolder());
            }
        }
    }

    public void setResizeMode(int resizeMode) {
        mContentFrame.setResizeMode(resizeMode);
    }

    /** The SurfaceView keeps its last frame until new media draws over it, so nothing to switch. */
    public void setKeepContentOnPlayerReset(boolean keep) {
    }

    /** The surface follows its own lifecycle; nothing to resume. */
    public void onResume() {
    }

    /** The surface follows its own lifecycle; nothing to pause. */
    public void onPause() {
    }
}

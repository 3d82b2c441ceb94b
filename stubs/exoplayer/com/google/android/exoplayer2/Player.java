/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), a replacement written for this project:
 * the playback states and the listener of a player.
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onVideoSizeChanged(int width, int height) {
        }
    }
}

/*
 * Static hooks for the PlayerView lifecycle points start, pause, resume, stop, seek and release.
 */
package app.listener;

import com.bw.diary.widget.PlayerView;

public final class PlayerEvents {

    /**
     * Every hook in this class has an empty body, so a call has no effect and neither the listener
     * nor the view argument is read.
     */
    public static void onPlayerStart(PlayerView.PlayerListener playerListener, PlayerView playerView) {
    }

    public static void onPlayerPause(PlayerView.PlayerListener playerListener, PlayerView playerView) {
    }

    public static void onPlayerResume(PlayerView.PlayerListener playerListener, PlayerView playerView) {
    }

    public static void onPlayerStop(PlayerView.PlayerListener playerListener, PlayerView playerView) {
    }

    public static void onPlayerSeek(PlayerView.PlayerListener playerListener, PlayerView playerView) {
    }

    public static void onPlayerRelease(PlayerView.PlayerListener playerListener, PlayerView playerView) {
    }

}

/*
 * Routes an ActionDispatcher action to a PlayerView's completion handling: onAction calls
 * playerView.onCompletion with the MediaPlayer given at construction and does not read the event.
 */
package app.listener;

import android.media.MediaPlayer;

import base.ActionEvent;
import app.diary.dialog.ActionDispatcher;
import app.diary.dialog.DialogHelper;

import com.bw.diary.widget.PlayerView;

public final class PlayerCompletionListener implements ActionDispatcher.ActionListener {
    public final PlayerView playerView;
    public final MediaPlayer mediaPlayer;

    @Override
    public final void onAction(ActionEvent event) {
        this.playerView.onCompletion(this.mediaPlayer);
    }

    public PlayerCompletionListener(PlayerView playerView, MediaPlayer mediaPlayer) {
        this.playerView = playerView;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onAttach(ActionEvent event) {
        // Follows the same attach path as the browser listener, passing this instance and the
        // event to DialogHelper.attachListener.
        DialogHelper.attachListener(this,event);
    }
}

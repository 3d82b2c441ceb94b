/*
 * Plays one video with ExoPlayer inside a PlayerView, with its own play/pause and orientation
 * buttons; the video is a URI string passed in the "path" intent extra. initView builds the
 * player, attaches the media item and adds a listener that fills the end-time label once playback
 * is ready. It then prepares and starts playback and taps the play button in code so the icon and
 * isPlaying match the running player. PlayerView follows onStart/onStop, and the player is
 * released in onDestroy, so it must not be touched after that. convertSecondsToHMS turns the
 * whole-second duration into the end-time text.
 */
package com.bw.diary.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class ExoPlayerActivity extends AppActivity {
    private String path;
    private RelativeLayout layout_pro;
    private RelativeLayout layout_exo;
    private ImageView img_play;
    private ImageView img_start;
    private ImageView img_screen_full;
    public SeekBar seekBar;
    private TextView time_begin;
    private TextView time_end;
    private TextView title_video;
    private long duration;
    /**
     * Mirrors what the play button shows; togglePlay flips it after acting, and the performClick
     * at the end of initView leaves it true.
     */
    private boolean isPlaying = false;
    /**
     * Starts true, so the first tap on the screen button switches to portrait without the
     * fullscreen flag, and the next tap returns to landscape fullscreen.
     */
    private boolean isFullscreen = true;
    private SimpleExoPlayer mPlayer;
    private PlayerView playerView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_exo_player;
    }

    @Override
    protected void initView() {
        path = getIntent().getStringExtra("path");
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        time_begin = findViewById(R.id.time_begin);
        time_end = findViewById(R.id.time_end);
        title_video = findViewById(R.id.title_video);
        layout_exo = findViewById(R.id.layout_exo);
        img_play = findViewById(R.id.img_play);
        img_start = findViewById(R.id.img_start);
        img_screen_full = findViewById(R.id.img_screen_full);
        playerView = findViewById(R.id.player_view);
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(mPlayer);
        MediaItem mediaItem = MediaItem.fromUri(path);
        mPlayer.setMediaItem(mediaItem);
        // Keeps the last frame or artwork visible when the player is reset, instead of blanking
        // the view.
        playerView.setKeepContentOnPlayerReset(true);
        seekBar = findViewById(R.id.seekBar);
        img_play.setOnClickListener(view -> togglePlay());
        img_screen_full.setOnClickListener(view -> toggleFullscreen());
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The listener runs on every state or playWhenReady change, so this branch can run
                // more than once, for example after buffering; each time it re-reads the duration
                // and resets the start label to 00:00.
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    duration = mPlayer.getDuration();
                    // Integer division drops partial seconds, e.g. 125900 ms gives 125, shown
                    // later as 00:02:05.
                    int seconds = (int) (duration/1000);
                    time_begin.setText("00:00"); // Set the current position as the initial value
                    // ExoPlayer reports a negative duration while it is unknown, and
                    // convertSecondsToHMS cannot take a negative value, so the end label is left
                    // unchanged in that case.
                    if (duration >= 0) {
                        time_end.setText(convertSecondsToHMS(seconds)); // Set the duration
                    }
                }
            }
        });
        // Prepare the player with the media item and start playback
        mPlayer.prepare();
        mPlayer.play();
        // Runs togglePlay with isPlaying false: it calls play again, which has no further effect,
        // switches the icon to pause and sets isPlaying to true, matching the playback started
        // just above.
        img_play.performClick();
    }

    @Override
    protected void initData() {

    }

    private void togglePlay() {
        if (isPlaying) {
            mPlayer.pause();
            img_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_play));
        } else {
            mPlayer.play();
            img_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_player_pause));
        }
        isPlaying = !isPlaying;
    }

    private void toggleFullscreen() {
        if (isFullscreen) {
            // Switch to portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Clearing the flag shows the status bar again, and RESIZE_MODE_FIT letterboxes the
            // video inside the portrait view.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else {
            // Switch to fullscreen mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // RESIZE_MODE_FILL stretches the video to the whole landscape view, ignoring its
            // aspect ratio.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
        isFullscreen = !isFullscreen;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so the PlayerView's surface follows the visible lifetime of the
        // activity.
        playerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; after release the player cannot be prepared again, so
        // this activity instance must not start playback afterwards.
        mPlayer.release();
        super.onDestroy();
    }
    /*
     * 时间来秒转时分秒
     * */
    public String convertSecondsToHMS(int seconds){
        // ofSecondOfDay accepts only 0 to 86399, so a video of a day or more is formatted
        // directly.
        if (seconds >= 86400) {
            // Hours are not wrapped at 24, e.g. 90061 seconds gives 25:01:01.
            return String.format(Locale.US, "%02d:%02d:%02d",
                    seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        // Example: 3725 seconds gives 01:02:05.
        LocalTime time = LocalTime.ofSecondOfDay(seconds);
        DateTimeFormatter dateTimeFormatter =
                DateTimeFormatter.ofPattern("HH:mm:ss");
        return time.format(dateTimeFormatter);
    }
}

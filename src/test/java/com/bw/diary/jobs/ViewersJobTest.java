/*
 * Drives three viewer screens under Robolectric against the test backend. The first test uploads a
 * 40×30 PNG, puts it in a mode-3 banner and clicks the first banner page. It checks that the
 * started intent carries the uploaded URL, opens the image viewer with that intent and waits until
 * its ImageView takes the picture's size. It then registers a clip with the shadow media player
 * and waits for the JZ player to be prepared and playing. The other two tests open the replay
 * screen and check the chosen speed and the seek bar's position.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.upload;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static com.bw.diary.jobs.Screens.catalog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.ImageViewShowActivity;
import com.bw.diary.ui.activity.PlayVideoActivity;
import com.bw.diary.ui.activity.SelfRightActivity;
import com.bw.diary.ui.activity.VideoPlayNewActivity;
import com.youth.banner.Banner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A picture banner (mode 3) opens the image viewer, which shows the stored picture at its size; the video player opens and starts the clip it is given; a live replay plays at the speed picked. */
@RunWith(RobolectricTestRunner.class)
public class ViewersJobTest {

    @Test
    public void imageViewerSizesToPictureAndVideoPlayerStartsClip() throws Exception {
        TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000028");
        File png = new File(app.getCacheDir(), "banner.png");
        // A blank 40×30 image is enough, because only its dimensions are checked later, against
        // the viewer's layout params.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = upload(png);
        // The banner's image and value are both the uploaded URL, so the picture shown and the URL
        // the click passes on are the same file.
        catalog("banner", "{\"mode\":\"3\",\"image\":\"" + url + "\",\"value\":\"" + url + "\"}");

        Banner banner = Robolectric.buildActivity(SelfRightActivity.class).setup().get().findViewById(R.id.group_banner);
        // ViewPager2's first child is its internal RecyclerView, and the banner pages are that
        // view's children; they are filled asynchronously, so the next line waits for them.
        ViewGroup pages = (ViewGroup) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the click started; if the click opened nothing
        // it is null and the next line throws.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(url, opened.getStringExtra("url"));
        ImageViewShowActivity viewer = Robolectric.buildActivity(ImageViewShowActivity.class, opened).setup().get();
        ImageView img = viewer.findViewById(R.id.img);
        // Layout params, not measured size, are polled: the viewer has to set them from the
        // picture's own 40 by 30 pixels.
        waitFor(() -> img.getLayoutParams().width == 40 && img.getLayoutParams().height == 30);

        File clip = new File(app.getCacheDir(), "clip.mp4");
        // MediaInfo(5000, 0) registers a five-second clip with no preparation delay, so the shadow
        // player can prepare at once; only the path is looked up, and the file itself is never
        // written.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(app, PlayVideoActivity.class).putExtra("path", clip.getPath())).setup().get();
        JzvdStd video = player.findViewById(R.id.videoplayer);
        // the screen's compositor hands the player its surface (no renderer runs here)
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 220);
        // Both conditions are needed: the Jzvd state says the clip prepared, while isPlaying on
        // the underlying system MediaPlayer shows that playback actually started.
        waitFor(() -> video.state == Jzvd.STATE_PREPARED && ((JZMediaSystem) video.mediaInterface).mediaPlayer.isPlaying());
    }

    /** A live replay: the speed picked in its speed dialog is the rate the player plays at. */
    @Test
    public void theReplayPlaysAtTheSpeedPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayNewActivity replay = UserSteps.open(VideoPlayNewActivity.class, new Intent(app, VideoPlayNewActivity.class)
                .putExtra("title", "视频回放").putExtra("videoUrl", "http://127.0.0.1/files/replay.mp4")).get(); // as the live list opens it
        // A one-element array lets the anonymous MediaPlayer below record the speed it is given;
        // 1f is the normal rate, so an unchanged value fails the last check.
        float[] rate = {1f};
        MediaPlayer player = new MediaPlayer() { // the device's player, which here plays nothing
            @Override
            public void setPlaybackParams(PlaybackParams params) {
                rate[0] = params.getSpeed();
            }
        };
        MediaPlayer.OnPreparedListener ready = shadowOf((VideoView) replay.findViewById(R.id.video_view)).getOnPreparedListener();
        assertNotNull("the screen hears when the clip is ready", ready);
        // Handing this player to the screen through its prepared listener is what lets a later
        // speed change reach the overridden setPlaybackParams.
        ready.onPrepared(player);
        UserSteps.tap(replay.findViewById(R.id.iv_control));
        UserSteps.tap(replay.findViewById(R.id.tv_all_bt));
        // The fourth option of the speed dialog must set both the button label and the player rate
        // to 1.5.
        UserSteps.tap(UserSteps.dialogView(R.id.select_rlyt4));
        assertEquals("1.5X", ((TextView) replay.findViewById(R.id.tv_all_bt)).getText().toString());
        // A delta of 0 demands exactly 1.5f, which a float represents exactly.
        assertEquals(1.5f, rate[0], 0f);
        UserSteps.closeAll();
    }

    /** A live replay: the seek bar spans the whole clip, so it follows a long clip to its middle. */
    @Test
    public void theReplaysSeekBarSpansTheWholeClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayNewActivity replay = UserSteps.open(VideoPlayNewActivity.class, new Intent(app, VideoPlayNewActivity.class)
                .putExtra("title", "视频回放").putExtra("videoUrl", "http://127.0.0.1/files/replay.mp4")).get();
        VideoView video = replay.findViewById(R.id.video_view);
        shadowOf(video).setDuration(600_000); // a ten-minute clip
        UserSteps.tap(replay.findViewById(R.id.iv_control));
        // With the 600 000 ms duration set above, seeking to 300 000 ms puts playback exactly at
        // half.
        video.seekTo(300_000); // played to its middle
        // One second of main-looper time lets the screen's periodic progress update run before the
        // bar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar bar = replay.findViewById(R.id.sb_bar);
        // Comparing against max/2 makes the check independent of the bar's scale. With a max of
        // 600 000 the progress must be 300 000, and with 100 it must be 50; an odd max is floored
        // by integer division.
        assertEquals(bar.getMax() / 2, bar.getProgress());
        UserSteps.closeAll();
    }
}

/*
 * Checks the meditation screens under Robolectric against a test backend. A series page sends its
 * paid chapter to a purchase screen and opens its free chapter in a player. Other tests cover the
 * white-noise card, the sleep tab, and players and countdown screens closed at different moments.
 * setUp stores a paid series with one free and one paid chapter, then logs a user in. Tests reach
 * private fields by reflection to check that closed screens release their MediaPlayer, cancel
 * their Timer and unregister their receivers.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.ui.activity.AudioPlayActivity;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.InnerChildPrepareActivity;
import com.bw.diary.ui.activity.MeditationActivity;
import com.bw.diary.ui.activity.MeditationChatActivity;
import com.bw.diary.ui.activity.MeditationPrepareActivity;
import com.bw.diary.ui.activity.MingXiangActivity;
import com.bw.diary.ui.activity.MingXiangLianXiActivity;
import com.bw.diary.ui.activity.MingXiangSeriesActivity;
import com.bw.diary.utils.SoundPoolUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import backend.Backend;
import host.TestBackend;

/** A paid meditation series: its free chapter plays and the listening is logged; a paid chapter stays locked. */
@RunWith(RobolectricTestRunner.class)
public class MeditationJobTest {
    /**
     * Every chapter and hand-built bean here points at this one audio file.
     */
    private static final String AUDIO = "http://127.0.0.1/files/body-scan.mp3";
    private Backend backend;
    private String series;
    /**
     * The free chapter's id, matched later against the play record's mid field.
     */
    private String free;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        // A series with a price and isFree "0". Its returned id links both chapters through
        // module_id and opens the series page.
        series = Screens.catalog("medmodule", "{\"name\":\"深度睡眠\",\"price\":\"30\",\"isFree\":\"0\",\"text\":\"七节睡前练习\"}");
        free = Screens.catalog("meditation", "{\"name\":\"身体扫描\",\"module_id\":\"" + series
                + "\",\"isFree\":\"1\",\"bgm\":\"" + AUDIO + "\",\"duration\":\"10:00\"}");
        // The paid chapter, with isFree "0" and no duration.
        Screens.catalog("meditation", "{\"name\":\"呼吸放松\",\"module_id\":\"" + series + "\",\"isFree\":\"0\",\"bgm\":\"" + AUDIO + "\"}");
        Screens.playable();
        // The login comes after the catalog, and the play record is later matched on this user.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001001");
    }

    @Test
    public void freeChapterPlaysAndPaidChapterIsLocked() throws Exception {
        // As the practice tab's meditation list opens a series
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MingXiangSeriesActivity.class)
                .putExtra("id", series).putExtra("type", "");
        MingXiangSeriesActivity detail = Screens.open(MingXiangSeriesActivity.class, intent);
        // The series page shows the catalog name.
        assertEquals("深度睡眠", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        RecyclerView chapters = detail.findViewById(R.id.rcy_series);

        // The second row starts the purchase screen rather than a player, so the paid chapter is
        // locked. The first row, tapped next, is the free chapter.
        chapters.getChildAt(1).performClick();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyMemberXinLiActivity.class.getName(), buy.getComponent().getClassName());

        chapters.getChildAt(0).performClick();
        // Picks up the player the free chapter's tap started, as a controller so its lifecycle can
        // be driven here.
        ActivityController<MingXiangLianXiActivity> player = Screens.nextController(MingXiangLianXiActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the slogan shows first, then it plays
        assertEquals("身体扫描", ((TextView) player.get().findViewById(R.id.name)).getText().toString());
        assertEquals("01:00", ((TextView) player.get().findViewById(R.id.tv_end)).getText().toString()); // playing: the length shows
        // The player is taken through pause, stop and destroy, and settle lets requests still in
        // flight answer before the records are read.
        player.pause().stop().destroy();
        Screens.settle();

        List<Map<String, Object>> plays = backend.records("play");
        // Some play record must link the free chapter's id to the logged-in user.
        assertTrue(plays.stream().anyMatch(p -> free.equals(p.get("mid")) && "13800001001".equals(p.get("user_id"))));
    }

    @Test
    public void theWhiteNoiseCardPlaysItsThreeSoundsTogether() throws Exception {
        // A white-noise card whose three items the test expects to play the three raw sounds
        // below.
        Screens.catalog("whitenoise", "{\"name\":\"雨声\",\"items\":[{\"id\":1},{\"id\":2},{\"id\":3}]}");
        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        // tapNear finds the play button close to the card's shown name.
        UserSteps.tapNear(UserSteps.shown(home, "雨声"), R.id.play_iv);

        // SoundPoolUtils keeps its SoundPool in a private field, so reflection reaches the shadow
        // to inspect what was played.
        Field field = SoundPoolUtils.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(SoundPoolUtils.getInstance()));
        int[] sounds = {R.raw.sound1, R.raw.sound2, R.raw.sound3};
        // Reporting each raw sound as loaded runs the pool's load-complete listener. All three
        // must then have been played.
        for (int sound : sounds) pool.notifyResourceLoaded(sound, true);
        for (int sound : sounds) assertTrue("sound " + sound + " plays", pool.wasResourcePlayed(sound));
    }

    @Test
    public void theSleepTabShowsTheSleepList() throws Exception {
        // A chapter in a module unrelated to the series from setUp, expected under the sleep tab.
        Screens.catalog("meditation", "{\"name\":\"睡前放松\",\"module_id\":\"7\",\"isFree\":\"1\"}");
        MeditationActivity meditation = Screens.open(MeditationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeditationActivity.class));
        UserSteps.tap(meditation.findViewById(R.id.zzsm_llyt));
        UserSteps.shown(meditation, "睡前放松");
    }

    @Test
    public void closedPlayersLeaveNoReceiverOrPlayerBehind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Beans filled by hand with the free chapter's id and the shared audio, passed as the
        // "data" extra the two players read.
        ZhiNengKeBiaoScheDuelBean.Content planned = new ZhiNengKeBiaoScheDuelBean.Content();
        planned.id = free;
        planned.name = "身体扫描";
        planned.slogan = "慢慢呼吸";
        planned.url = AUDIO;
        MingXiangDetailsBean.Content chapter = new MingXiangDetailsBean.Content();
        chapter.id = free;
        chapter.bgm = AUDIO;
        // Each player is opened, run for 4 s and closed by closeAfterPlaying, which already fails
        // if a receiver of that class is still registered.
        AudioPlayActivity audio = closeAfterPlaying(AudioPlayActivity.class, new Intent(app, AudioPlayActivity.class).putExtra("id", free));
        MingXiangLianXiActivity practice = closeAfterPlaying(MingXiangLianXiActivity.class, new Intent(app, MingXiangLianXiActivity.class).putExtra("data", chapter));
        MingXiangActivity player = closeAfterPlaying(MingXiangActivity.class,
                new Intent(app, MingXiangActivity.class).putExtra("data", planned).putExtra("source", "2"));
        // Only created, never resumed, and destroyed before its playback reply arrives. settle
        // then lets that late reply reach the destroyed screen.
        ActivityController<AudioPlayActivity> early = Robolectric.buildActivity(AudioPlayActivity.class,
                new Intent(app, AudioPlayActivity.class).putExtra("id", free)).create();
        early.destroy(); // closed before its playback reply arrives
        HttpSteps.settle();
        for (Activity closed : new Activity[]{audio, practice, player, early.get()}) {
            String name = closed.getClass().getSimpleName();
            // A released MediaPlayer is in the END state, so each closed screen, including the
            // early one, must have released its player.
            assertEquals(name, ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field(closed, "mediaPlayer")).getState());
            Timer timer = (Timer) field(closed, "timer"); // the progress Timer, if one was made, takes no more ticks
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so the
            // throw proves the progress timer was stopped.
            if (timer != null) assertThrows(name, IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override public void run() { }
            }, 0));
        }
    }

    /**
     * Looks only at fields declared on the runtime class itself. A field declared in a superclass
     * would throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Opens the player, lets it play, closes it: none of its notification receivers stays registered. */
    private static <T extends Activity> T closeAfterPlaying(Class<T> cls, Intent intent) {
        // setup runs create, start, resume and visible. The 4 s idle matches the slogan delay the
        // first test waits out before playback.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        controller.pause().stop().destroy();
        // Only receivers whose class is nested in this activity class are counted.
        assertTrue(cls.getSimpleName(), shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == cls));
        return controller.get();
    }

    @Test
    public void backDuringTheCountdownStartsNeitherTimerNorMusic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationPrepareActivity.class).putExtra("id", free);
        // The screen is fully set up so the chapter's details load and its name shows before start
        // is tapped.
        ActivityController<MeditationPrepareActivity> prepare = Robolectric.buildActivity(MeditationPrepareActivity.class, intent).setup();
        UserSteps.shown(prepare.get(), "身体扫描");
        UserSteps.tap(prepare.get().findViewById(R.id.start));
        HttpSteps.waitFor(() -> prepare.get().findViewById(R.id.start).getVisibility() == View.INVISIBLE); // started: 3, 2, 1
        // Back is sent through onKeyDown while the countdown runs, and the screen is then closed.
        prepare.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prepare.pause().stop().destroy();
        // Idling 5 s outlasts the 3-2-1 countdown, so anything it would have started has had time
        // to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // An empty remaining-time text means the session timer never ran.
        assertEquals("", ((TextView) prepare.get().findViewById(R.id.tv_last_time)).getText().toString());
        // MediaPlayerHelper is a shared instance, so its player must not be left playing after the
        // screen is gone.
        assertFalse(MediaPlayerHelper.getInstance().getMediaPlayer().isPlaying());
    }

    @Test
    public void theInnerChildPageLetsGoOfItsPlayerAndReceiverWheneverItCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerChildPrepareActivity.class).putExtra("id", free);
        // Resumed without setup and closed at once, before the details reply arrives.
        ActivityController<InnerChildPrepareActivity> early = Robolectric.buildActivity(InnerChildPrepareActivity.class, intent).create().start().resume();
        early.pause().stop().destroy(); // back before the details come
        HttpSteps.settle();
        // A second instance, fully set up, runs its session before back is tapped.
        ActivityController<InnerChildPrepareActivity> page = Robolectric.buildActivity(InnerChildPrepareActivity.class, intent).setup();
        HttpSteps.waitFor(() -> page.get().findViewById(R.id.start).getVisibility() == View.INVISIBLE); // the session runs
        page.get().findViewById(R.id.rl_back).performClick(); // the end request goes out
        page.pause().stop().destroy(); // and back before it answers
        HttpSteps.settle();
        // The same private field is read from both instances: each must end released, whenever it
        // closed.
        Field field = InnerChildPrepareActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field.get(early.get())).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) field.get(page.get())).getState());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == InnerChildPrepareActivity.class));
    }

    @Test
    public void backFromAGuidedSessionLeavesNoCountdownRunning() throws Exception {
        // A chapter with no module, opened with a 600 time extra.
        String id = Screens.catalog("meditation", "{\"name\":\"午间小憩\",\"isFree\":\"1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationChatActivity.class)
                .putExtra("id", id).putExtra("time", "600");
        // Closed right after resume, before its session starts.
        ActivityController<MeditationChatActivity> early = Robolectric.buildActivity(MeditationChatActivity.class, intent).create().start().resume();
        early.pause().stop().destroy(); // back before the session is started
        ActivityController<MeditationChatActivity> chat = Robolectric.buildActivity(MeditationChatActivity.class, intent).setup();
        // The countdown container becomes visible once the session starts.
        HttpSteps.waitFor(() -> chat.get().findViewById(R.id.count_down_llyt).getVisibility() == View.VISIBLE); // 3, 2, 1
        chat.get().findViewById(R.id.rl_back).performClick();
        chat.pause().stop().destroy();
        HttpSteps.settle();
        // Idling 5 s lets any countdown left running write its remaining time. Both instances must
        // keep that text empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", ((TextView) early.get().findViewById(R.id.tv_last_time)).getText().toString());
        assertEquals("", ((TextView) chat.get().findViewById(R.id.tv_last_time)).getText().toString());
    }

    @Test
    public void theCountdownEndsWhenTheDetailsFailedToLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationPrepareActivity.class).putExtra("id", free);
        // The proxy port is saved so it can be restored after the offline load.
        String port = System.getProperty("http.proxyPort");
        ActivityController<MeditationPrepareActivity> prepare;
        // Pooled connections are dropped so the load has to open a new one, which picks up the
        // changed proxy setting.
        OkhttpInstance.getInstance().connectionPool().evictAll();
        System.setProperty("http.proxyPort", "1"); // no network while the screen loads the details
        try {
            prepare = Robolectric.buildActivity(MeditationPrepareActivity.class, intent).setup();
            HttpSteps.settle();
        } finally {
            // Restored in finally so the following steps and tests reach the backend again, even
            // if setup throws.
            System.setProperty("http.proxyPort", port);
        }
        UserSteps.tap(prepare.get().findViewById(R.id.start));
        HttpSteps.waitFor(() -> prepare.get().findViewById(R.id.start).getVisibility() == View.INVISIBLE); // started: 3, 2, 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the countdown the session time shows even though the details failed to load.
        assertEquals(View.VISIBLE, prepare.get().findViewById(R.id.tv_last_time).getVisibility()); // the session's time runs
        prepare.pause().stop().destroy();
    }

    @Test
    public void aLightThemedSessionShowsItsTitleInDarkText() throws Exception {
        // A session with theme "0", the light theme the test name refers to.
        String light = Screens.catalog("meditation", "{\"name\":\"晨间觉察\",\"theme\":\"0\",\"isFree\":\"1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeditationChatActivity.class)
                .putExtra("id", light).putExtra("time", "600");
        ActivityController<MeditationChatActivity> chat = Robolectric.buildActivity(MeditationChatActivity.class, intent).setup();
        TextView title = UserSteps.shown(chat.get(), "晨间觉察");
        TextView countDown = chat.get().findViewById(R.id.count_down);
        // The title and the remaining-time text must share the countdown's colour, the dark text
        // of the light theme.
        assertEquals(countDown.getCurrentTextColor(), title.getCurrentTextColor());
        assertEquals(countDown.getCurrentTextColor(), ((TextView) chat.get().findViewById(R.id.tv_last_time)).getCurrentTextColor());
        chat.pause().stop().destroy();
    }
}

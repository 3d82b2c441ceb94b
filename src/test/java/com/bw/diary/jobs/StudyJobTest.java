/*
 * Drives the course screens against a backend started fresh for each test. Each course is seeded
 * as JSON through Screens.catalog, which returns an id that the intents and the order lookups
 * reuse. The tests cover a paid course that stays locked until the backend marks its order paid,
 * and a free lesson that plays and shows its length. They also cover taps made before a course's
 * details arrive, and pages closed early or late, which must release their MediaPlayer and
 * unregister their receivers.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.ui.activity.AudioStudyKeChengDetailsActivity;
import com.bw.diary.ui.activity.AudioStudyPlayActivity;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;

/** Courses: the study tab lists a series' courses; a paid video course opens, is ordered and stays locked; a free lesson plays. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobTest {
    /**
     * Set in setUp; tests read its orders, mark an order paid, and build lesson URLs from its
     * address.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
    }

    @After
    public void tearDown() throws Exception {
        UserSteps.closeAll();
    }

    @Test
    public void orderedCourseStaysLockedUntilPaid() throws Exception {
        // catalog returns the new entry's id, used here to link the course to its series.
        String series = Screens.catalog("series", "{\"name\":\"压力管理\"}");
        // Type 2, a price of 29 and one section that is not free: the setup this test treats as a
        // paid video course.
        String course = Screens.catalog("course", "{\"name\":\"告别拖延\",\"type\":\"2\",\"serie_id\":\"" + series
                + "\",\"price\":\"29\",\"brief\":\"六节视频课\",\"sectionNum\":\"1\",\"series\":{\"name\":\"压力管理\"},"
                + "\"sections\":[{\"id\":1,\"name\":\"为什么拖延\",\"url\":\"http://media.example/1.mp4\",\"free\":false}]}");
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800001101");

        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_study).performClick();
        UserSteps.tapNear(UserSteps.shown(home, "告别拖延"), R.id.layout_study);

        StudyDetailsActivity detail = UserSteps.next(StudyDetailsActivity.class);
        UserSteps.tap(UserSteps.shown(detail, "购买课程"));
        Dialog pay = ShadowDialog.getLatestDialog();
        ((CheckBox) pay.findViewById(R.id.cb_agree_deal)).setChecked(true);
        UserSteps.tap(pay.findViewById(R.id.pay_price));

        // Paying creates an order whose target is the course id. Nothing pays it, so it stays
        // unpaid.
        Map<String, Object> order = UserSteps.record(backend, "order", "target", course);
        assertEquals("unpaid", order.get("status"));
        UserSteps.tap(detail.findViewById(R.id.img_start));
        // Starting the locked course shows a toast instead of playing.
        assertEquals("请购买会员", ShadowToast.getTextOfLatestToast());

        // paid by the test's own call, the course opens on the next visit
        assertTrue(backend.markPaid(String.valueOf(order.get("id"))));
        // The page is reopened with the same intent, so it reloads the course and finds the order
        // paid.
        StudyDetailsActivity again = UserSteps.open(StudyDetailsActivity.class, detail.getIntent()).get();
        UserSteps.shown(again, "为什么拖延");
        // Once the course is paid, the buy button is hidden and the section shows.
        assertEquals(View.GONE, again.findViewById(R.id.tv_buy_kecheng).getVisibility());
    }

    @Test
    public void freeLessonPlays() throws Exception {
        Screens.playable();
        String course = Screens.catalog("course", "{\"name\":\"认识情绪\",\"type\":\"1\",\"price\":\"0\",\"series\":{\"name\":\"情绪管理\"},"
                + "\"sections\":[{\"id\":1,\"name\":\"情绪从哪里来\",\"url\":\"" + backend.url() + "/files/1/lesson.wav\",\"free\":true}]}");
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800001102");

        AudioStudyDetailsActivity lesson = UserSteps.open(AudioStudyDetailsActivity.class,
                new Intent(app, AudioStudyDetailsActivity.class).putExtra("cid", course)).get();
        UserSteps.shown(lesson, "情绪从哪里来");
        assertEquals("01:00", ((android.widget.TextView) lesson.findViewById(R.id.tv_end)).getText().toString()); // playing: the length shows
    }

    @Test
    public void nextBeforeTheLessonLoadsDoesNothing() throws Exception {
        Screens.playable();
        String course = Screens.catalog("course", "{\"name\":\"认识情绪\",\"type\":\"1\",\"price\":\"0\",\"series\":{\"name\":\"情绪管理\"},"
                + "\"sections\":[{\"id\":1,\"name\":\"情绪从哪里来\",\"url\":\"" + backend.url() + "/files/1/lesson.wav\",\"free\":true}]}");
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800001102");

        ActivityController<AudioStudyDetailsActivity> lesson = Robolectric.buildActivity(AudioStudyDetailsActivity.class,
                new Intent(app, AudioStudyDetailsActivity.class).putExtra("cid", course)).create();
        lesson.get().findViewById(R.id.right_btn).performClick(); // the course's details are still on their way
        // The lifecycle is finished after the early tap, and the lesson must still show.
        lesson.start().resume().visible();
        UserSteps.shown(lesson.get(), "情绪从哪里来");
        // This test built the page with its own controller, so it takes the page through the rest
        // of its lifecycle itself.
        lesson.pause().stop().destroy();
    }

    @Test
    public void backFromACourseWithNoLessonsYetLeaves() throws Exception {
        // The course has no sections field, so the page opens with no lessons.
        String course = Screens.catalog("course", "{\"name\":\"正念入门\",\"type\":\"2\",\"price\":\"0\",\"series\":{\"name\":\"正念\"}}");
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800001103");

        OpenStudyDetailsActivity open = UserSteps.open(OpenStudyDetailsActivity.class,
                new Intent(app, OpenStudyDetailsActivity.class).putExtra("cid", course).putExtra("scheduelPlanId", "")).get();
        UserSteps.shown(open, "正念入门");
        UserSteps.tap(open.findViewById(R.id.rl_back));
        assertTrue(open.isFinishing());
    }

    @Test
    public void closedLessonPlayersLeaveNoReceiverOrPlayerBehind() throws Exception {
        Screens.playable();
        String course = Screens.catalog("course", "{\"name\":\"认识情绪\",\"type\":\"1\",\"price\":\"0\",\"series\":{\"name\":\"情绪管理\"},"
                + "\"sections\":[{\"id\":1,\"name\":\"情绪从哪里来\",\"url\":\"" + backend.url() + "/files/1/lesson.wav\",\"time_str\":\"00:01:00\",\"free\":true}]}");
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800001104");
        Intent lesson = new Intent(app, AudioStudyKeChengDetailsActivity.class).putExtra("cid", course).putExtra("id", "1");
        // First, this page is closed after its lesson has loaded.
        closeAfterLoading(AudioStudyKeChengDetailsActivity.class, lesson);
        // Closed before their details answer: the late replies find nothing to show or play.
        Robolectric.buildActivity(AudioStudyKeChengDetailsActivity.class, lesson).setup().pause().stop().destroy();
        Intent play = new Intent(app, AudioStudyPlayActivity.class).putExtra("cid", course);
        // The player page is also closed right after setup, before its details arrive.
        Robolectric.buildActivity(AudioStudyPlayActivity.class, play).setup().pause().stop().destroy();
        // Lets the late replies reach the pages that were already destroyed.
        HttpSteps.settle();
        // Finally, the player page is opened again and closed after its lesson has loaded.
        closeAfterLoading(AudioStudyPlayActivity.class, play);
    }

    /** Opens the player, lets the lesson load, closes it: its player is released and none of its notification receivers stays registered. */
    private static <T extends Activity> void closeAfterLoading(Class<T> cls, Intent intent) throws Exception {
        // setup takes the page through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        UserSteps.shown(controller.get(), "情绪从哪里来");
        HttpSteps.settle();
        // Reads the page's private mediaPlayer field by reflection, before destroy, so its state
        // can be checked afterwards.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        controller.pause().stop().destroy();
        // The shadow's END state means release() was called on the player.
        assertEquals(cls.getSimpleName(), ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Fails if any receiver whose class is declared inside this page is still registered. The
        // page's class name is the message, so a failure names the page.
        assertTrue(cls.getSimpleName(), shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == cls));
    }
}

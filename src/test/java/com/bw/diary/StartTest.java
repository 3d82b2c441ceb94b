/*
 * Robolectric tests that drive the app's start screens end to end against a test backend. Each
 * test builds one activity, waits for the activity it starts and builds that one in turn through
 * next, walking the chain of welcome, splash, login screens and home as the system would. settle
 * advances the main looper's clock, while short real sleeps let background replies land. Every
 * controller built is kept in built so tearDown can destroy it, and the IM client is logged out
 * after each test.
 */
package com.bw.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.fragment.LianXiFragment;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.LoginActivity;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.activity.LoginVerifActivity;
import com.bw.diary.ui.activity.SplashActivity;
import com.bw.diary.ui.activity.WelcomeActivity;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.chat.EMClient;

import host.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start to the home: the first run through the privacy dialog, the SMS login of a logged-out user, and the splash of a signed-in one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from setUp so a test can read the SMS code the backend issued.
     */
    private Backend backend;
    /**
     * Controllers built during a test, in order; tearDown pauses, stops and destroys each one.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        UserHelper.clearUserBean(app); // the cached user outlives a test; both runs here start logged out
    }

    @After
    public void tearDown() {
        // Logs the IM client out so a session from one test does not carry into the next.
        EMClient.getInstance().logout(true, null);
        for (ActivityController<?> c : built) c.pause().stop().destroy(); // a home left alive would take the next test's login event
    }

    @Test
    public void firstRunAgreesToPrivacyAndShowsThePracticeTab() throws Exception {
        // The launcher intent, as tapping the app icon sends it; the test expects it to resolve to
        // WelcomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Dialog privacy = null;
        // Polls up to 300 times with 10 settle rounds each, which is up to 300 s of looper time
        // and about 30 s of real sleep, and stops as soon as a dialog exists.
        for (int i = 0; i < 300 && privacy == null; i++) {
            settle(10);
            privacy = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no privacy dialog", privacy);
        // After the tap, next fails if anything other than the home starts.
        privacy.findViewById(R.id.tv_agree).performClick();

        FragmentActivity home = next(BetterCareActivity.class);
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The fragment in the container must be the practice tab and actually on screen, not just
        // added.
        assertTrue(tab instanceof LianXiFragment && tab.isVisible());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void smsLoginWithTheIssuedCodeEndsOnTheHomeLoggedIn() throws Exception {
        String mobile = "13700000010";
        SPUtils.saveData(app, "USER_PRIVACY", true); // agreed on the first run
        // the logged-out home the login is asked from
        ActivityController<BetterCareActivity> shown = Robolectric.buildActivity(BetterCareActivity.class).setup();
        built.add(shown);
        FragmentActivity home = shown.get();
        // Held so the test can later prove that the home replaced this fragment once the user was
        // logged in.
        Fragment loggedOutTab = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Started from the application context, so next finds the intent through the application's
        // shadow.
        LoginOneClckActivity.start(app);
        Activity oneClick = next(LoginOneClckActivity.class);
        // The one-click screen moves on to the phone login by itself; next only builds it.
        Activity login = next(LoginActivity.class);
        assertTrue("back from the login leaves the one-click screen too", oneClick.isFinishing());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_login_commit).performClick();
        Activity verify = next(LoginVerifActivity.class);
        EditText code = verify.findViewById(R.id.vciv_code1);
        // Whatever code the backend issued, the other of 0000 and 1111 is entered, so the first
        // attempt is always wrong; for example, an issued 0000 gets 1111.
        code.setText("0000".equals(backend.lastSmsCode(mobile)) ? "1111" : "0000"); // a wrong code first
        // Lets the rejection come back before the right code replaces the text, so the screen must
        // survive a failed attempt.
        settle(20);
        // No button is tapped here; setting the text is all the test does to submit.
        code.setText(backend.lastSmsCode(mobile));

        // The returned home is not kept; the checks below look at the first home, which must have
        // reloaded its tab.
        next(BetterCareActivity.class);
        assertTrue(PreferenceManager.getInstance().getLogin());
        assertEquals(mobile, UserHelper.getUserMobile(app));
        assertTrue(verify.isFinishing());
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue("the home's practice tab loads again as the user", tab instanceof LianXiFragment && tab != loggedOutTab);
    }

    @Test
    public void theSplashTakesASignedInUserToTheHome() throws Exception {
        // Marks this number as signed in before the splash reads that state.
        TestBackend.loginAs(app, "13700040501");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        built.add(splash);
        next(BetterCareActivity.class); // after the splash's second
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void theHomeTurnedShowsOneTab() throws Exception {
        SPUtils.saveData(app, "USER_PRIVACY", true);
        ActivityController<BetterCareActivity> shown = Robolectric.buildActivity(BetterCareActivity.class).setup();
        built.add(shown);
        // Another tab is chosen before the turn; after it, exactly one fragment in the container
        // may be visible.
        shown.get().findViewById(R.id.tab_study).performClick();
        shown.recreate(); // the phone is turned
        int visible = 0;
        // Counts only visible fragments placed in fl_container; a count of two would mean a
        // restored fragment and a newly added one both showing.
        for (Fragment f : shown.get().getSupportFragmentManager().getFragments()) if (f.getId() == R.id.fl_container && f.isVisible()) visible++;
        assertEquals(1, visible);
    }

    /** Waits for the next activity the app starts, checks its class and starts it as the system would. */
    private <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent started = null;
        // Up to 300 rounds of settle(1), which is 30 s of looper time and about 3 s of real sleep.
        for (int i = 0; i < 300 && started == null; i++) {
            settle(1);
            // Each call takes the intent it returns, so the next call waits for a newer start.
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing started; expected " + cls.getSimpleName(), started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Built from the started intent so its extras reach the activity; setup runs it through
        // create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, started).setup();
        // Registered so tearDown destroys it.
        built.add(c);
        T activity = c.get();
        settle(20); // its replies arrive, and a tap is no longer a double tap (@SingleClick)
        return activity;
    }

    /**
     * Each round is 100 ms on the looper clock but only about 10 ms of wall time, so settle(20)
     * covers 2 s of app timers in about 0.2 s.
     */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Runs every task due within the next 100 ms of looper time, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real pause lets background threads finish and post their results for the
            // next round.
            Thread.sleep(10);
        }
    }
}

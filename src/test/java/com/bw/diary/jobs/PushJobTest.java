/*
 * Simulates tapping a push notice. It records privacy consent, starts UmengClient, and then
 * delivers a payload with urlType 2 through PushAgent until the app starts a screen. The launched
 * intent is followed from the welcome screen to home, and home must then open the notice list. The
 * After hook closes the screens opened through UserSteps.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bw.base.SPUtils;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.NotifyListActivity;
import com.bw.diary.ui.activity.WelcomeActivity;
import com.bw.diary.utils.UmengClient;
import com.umeng.message.PushAgent;

import host.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notice lands through the app's own handlers: the app opens and urlType 2 shows the notices. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @After
    public void closeScreens() throws Exception {
        UserSteps.closeAll();
    }

    @Test
    public void tappedNoticePushOpensTheNotices() throws Exception {
        TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveData(app, "USER_PRIVACY", true); // agreed on an earlier start
        UmengClient.init(app, false, "");
        Intent launched = null;
        // The loop tries up to 250 times, 20 ms apart, which is roughly five seconds. If nothing
        // starts in that time, launched stays null.
        for (int i = 0; i < 250 && launched == null; i++) { // UmengClient registers its handlers on a thread of its own
            PushAgent.getInstance(app).deliver(app, "{\"extra\":{\"urlType\":2}}");
            launched = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The tapped notice must first start the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), launched.getComponent().getClassName());

        UserSteps.open(WelcomeActivity.class, launched);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the welcome screen's wait
        Intent home = shadowOf(app).getNextStartedActivity();
        // Once its wait elapses, the welcome screen must start home.
        assertEquals(BetterCareActivity.class.getName(), home.getComponent().getClassName());
        UserSteps.open(BetterCareActivity.class, home);
        // Home, started with the intent the welcome screen built, must itself start the notice
        // list.
        assertEquals(NotifyListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

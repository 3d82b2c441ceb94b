/*
 * Opens the plan screen as a logged-in user with a points rule seeded, and exercises the share
 * poster dialog. The share button must report that WeChat is missing, yet a points record of the
 * seeded type must still reach the backend. The save button must close the dialog, insert into
 * MediaStore's external images, and show a success toast. The activity controller is kept in a
 * field so that @After can close it.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.settle;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static com.bw.diary.jobs.Screens.catalog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.MediaStore;

import com.bw.diary.R;
import com.bw.diary.ui.activity.BetterCareActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The plan poster's WeChat share reports WeChat missing (the share still earns its points); saving it reaches MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private static final String MOBILE = "13800000025";

    /**
     * Kept in a field so teardown can close the activity even when the test fails partway through.
     */
    private ActivityController<BetterCareActivity> home;

    @After
    public void closeHome() throws Exception {
        settle();
        // settle runs before the activity is torn down; the null check covers a test that failed
        // before building the activity.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void posterShareFailsAndSavingReachesMediaStore() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, MOBILE);
        // Seeds a points rule of type 10; the later wait looks for a point record of the same type
        // for this user.
        catalog("pointrule", "{\"type\":\"10\",\"points\":\"5\"}");
        // Storage permissions are granted up front so that saving does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(BetterCareActivity.class).setup();

        home.get().findViewById(R.id.btn_share).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        // The buttons are pressed only after the poster layout has been measured, which shows as a
        // width above zero.
        waitFor(() -> poster.findViewById(R.id.scroll_layout).getWidth() > 0);
        poster.findViewById(R.id.share).performClick();
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper's clock by three seconds runs any delayed work queued after
        // the share, before the points record is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> backend.records("point").stream().anyMatch(p -> MOBILE.equals(p.get("user_id")) && "10".equals(p.get("type"))));

        poster.findViewById(R.id.share_down).performClick();
        waitFor(() -> !poster.isShowing());
        // Robolectric's content resolver shadow records every insert; an insert into the external
        // images URI shows that the save reached MediaStore.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks three profile flows, each under its own mobile. In the first, the nickname is changed
 * through the Me tab, the profile editor and the nickname screen, and each next screen is built
 * from the intent the previous tap recorded. In the second, a nickname typed into the editor's own
 * field is saved with done. In the third, only the tag type picked last is highlighted. The
 * default nickname is expected as "用户" plus the last four digits of the mobile.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.settle;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.MyCenterActivity;
import com.bw.diary.ui.activity.SelectTabActivity;
import com.bw.diary.ui.activity.SetNickNameActivity;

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

/** The Me tab shows the profile; a new nickname set from the profile editor is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    private static final String MOBILE = "13800000022";

    /**
     * Kept in a field so closeHome can tear it down after the test, whether it passed or failed.
     */
    private ActivityController<BetterCareActivity> home;

    @After
    public void closeHome() throws Exception {
        // Pending work is let finish before the home screen is destroyed.
        settle();
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void nicknameChangedFromMeTabIsSavedAndShown() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, MOBILE);

        home = Robolectric.buildActivity(BetterCareActivity.class).setup();
        home.get().findViewById(R.id.tab_me).performClick();
        TextView name = home.get().findViewById(R.id.tv_set_nickName);
        // The default name for 13800000022 is expected as "用户0022".
        waitFor(() -> name.getText().toString().equals("用户0022"));

        home.get().findViewById(R.id.iv_mine_image).performClick();
        MyCenterActivity editor = Robolectric.buildActivity(MyCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits until the nickname row exists before tapping it.
        waitFor(() -> editor.findViewById(R.id.sb_set_nickName) != null);
        editor.findViewById(R.id.sb_set_nickName).performClick();
        SetNickNameActivity nick = Robolectric.buildActivity(SetNickNameActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText field = nick.findViewById(R.id.et_nickname);
        // The field is expected to be prefilled with the current name before the new one is typed.
        waitFor(() -> field.getText().toString().equals("用户0022"));
        field.setText("晴天");
        nick.findViewById(R.id.tv_save).performClick();
        // The nickname screen finishing marks the save as answered.
        waitFor(nick::isFinishing);

        Map<String, Object> user = backend.records("users").stream().filter(u -> MOBILE.equals(u.get("mobile"))).findFirst().get();
        assertEquals("晴天", user.get("name"));
        // Pausing and resuming makes the Me tab load the profile again, so it shows the new name.
        home.pause().resume();
        waitFor(() -> name.getText().toString().equals("晴天"));
    }

    @Test
    public void doneInTheProfileEditorSavesTheNickname() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000023");

        MyCenterActivity editor = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        TextView shown = editor.findViewById(R.id.tv_set_nickName);
        waitFor(() -> shown.getText().toString().equals("用户0023"));
        ((EditText) editor.findViewById(R.id.et_mine_nickname)).setText("雨天");
        editor.findViewById(R.id.tv_complete).performClick();
        // No screen change signals this save, so the stored user record is polled until its name
        // changes.
        waitFor(() -> "雨天".equals(backend.records("users").stream().filter(u -> "13800000023".equals(u.get("mobile"))).findFirst().get().get("name")));
    }

    @Test
    public void onlyTheTagTypeLastPickedIsHighlighted() throws Exception {
        TestBackend.start(false);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000024");
        // Seeds three tag types with one tag each.
        for (String[] tag : new String[][]{{"性格", "开朗"}, {"爱好", "读书"}, {"职业", "教师"}}) Screens.catalog("tag", "{\"type\":\"" + tag[0] + "\",\"name\":\"" + tag[1] + "\"}");
        ActivityController<SelectTabActivity> tabs = Robolectric.buildActivity(SelectTabActivity.class).setup();
        // "爱好" is tapped first and again last, with the other two between, so the final pick is a
        // type that was picked before.
        for (String type : new String[]{"爱好", "职业", "性格", "爱好"}) UserSteps.tap(UserSteps.shown(tabs.get(), type));
        settle();
        // The highlight is checked as this exact text colour value; only the type picked last may
        // have it.
        assertEquals(0xFF00DDD1, UserSteps.shown(tabs.get(), "爱好").getCurrentTextColor());
        assertNotEquals("a type picked before is no longer highlighted", 0xFF00DDD1, UserSteps.shown(tabs.get(), "性格").getCurrentTextColor());
        assertNotEquals("a type picked before is no longer highlighted", 0xFF00DDD1, UserSteps.shown(tabs.get(), "职业").getCurrentTextColor());
        // Closed here because this screen is not kept in the home field that closeHome tears down.
        tabs.pause().stop().destroy();
    }
}

/*
 * Walks one user through interest circles against a test backend: a circle is cataloged under the
 * "运动" category and joined by a second account. The signed-in user then finds it on the category
 * tab, opens its home page and joins it, and a stored join record is checked. The home controller
 * is paused and stopped while the write screen posts. It is then restarted and resumed so the new
 * post has to appear on the circle's page.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.ui.activity.MyCircleActivity;

/** Interest circles: a user finds a circle under its category, joins it and posts in it; the post shows on the circle's page. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobTest {
    /**
     * The backend from setUp, used to post as the second account and to read stored records.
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
    public void joinACircleAndPostInIt() throws Exception {
        String circle = Screens.catalog("circle", "{\"name\":\"晨跑小队\",\"profile\":\"每天早上跑三公里\",\"type\":\"0\",\"category\":\"运动\"}");
        // The circle is joined by a different account before the signed-in user looks for it.
        UserSteps.postAs(backend, "13800001402", "joinCircle", "id", circle);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001401");

        MyCircleActivity circles = UserSteps.open(MyCircleActivity.class, null).get();
        UserSteps.tap(circles.findViewById(R.id.tabbar_ygz_ll)); // the circles by category
        UserSteps.shown(circles, "运动");
        UserSteps.tap(UserSteps.shown(circles, "晨跑小队"));
        // The tap starts the circle page asynchronously, so the test waits for an intent to be
        // recorded before taking it.
        UserSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(circle, intent.getStringExtra("circleId"));
        ActivityController<CircleHomeActivity> controller = UserSteps.open(CircleHomeActivity.class, intent);
        CircleHomeActivity home = controller.get();
        UserSteps.shown(home, "晨跑小队");
        // The "加入" text is found first, and the tap lands near it on the joined control.
        UserSteps.tapNear(UserSteps.shown(home, "加入"), R.id.joined);
        UserSteps.shown(home, "已加入");
        // The join must exist as a "rel" record of kind "join" for this circle and this account,
        // not only as the "已加入" label.
        assertTrue(backend.records("rel").stream().anyMatch(r -> "join".equals(r.get("kind"))
                && circle.equals(r.get("target")) && "13800001401".equals(r.get("user_id"))));

        UserSteps.tap(home.findViewById(R.id.add));
        // The home screen is paused and stopped as it would be when the write screen covers it, so
        // restarting it later exercises its reload.
        controller.pause().stop();
        AddCircleDTActivity write = UserSteps.next(AddCircleDTActivity.class);
        ((EditText) write.findViewById(R.id.et_content)).setText("第一次打卡，跑完神清气爽");
        UserSteps.tap(write.findViewById(R.id.go));
        // The post is looked up by its content, and its "circle" field ties it to the joined
        // circle.
        Map<String, Object> post = UserSteps.record(backend, "inblog", "content", "第一次打卡，跑完神清气爽");
        assertEquals(circle, post.get("circle"));
        // The write screen is expected to close after a successful post.
        UserSteps.waitFor(write::isFinishing);
        assertTrue(write.isFinishing());

        // Restarting and resuming the home screen, as when returning from the write screen, must
        // bring the new post onto its page.
        controller.restart().resume();
        UserSteps.shown(home, "第一次打卡，跑完神清气爽");
    }
}

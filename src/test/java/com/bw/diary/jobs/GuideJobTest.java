/*
 * Drives the new-user guide under Robolectric against a test backend, then reads the stored user
 * record back. A second test checks that tapping one gender twice opens the next step only once.
 * Each screen is picked up with Screens.next after the previous screen's tap, so the taps must
 * stay in this order.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.HomeNewGuideActivity;
import com.bw.diary.ui.activity.HomeNewGuideActivity1;
import com.bw.diary.ui.activity.HomeNewGuideActivity2;
import com.bw.diary.ui.activity.HomeNewGuideActivity3;
import com.bw.diary.ui.activity.HomeNewGuideActivity5;
import com.bw.diary.ui.activity.HomeTjPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;
import host.TestBackend;

/** The new-user guide: age, gender, family and state tags reach the user's record, then the plan is built and shows the tags by name. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {
    /**
     * The same number logs in and later selects the user record, so both uses must change
     * together.
     */
    private static final String MOBILE = "13800000301";
    private Backend backend;
    private String tag;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, started before the catalog and login steps that write
        // into it.
        backend = TestBackend.start(false);
        // The tag is stored before login so the tag screen can list it. Its returned value is
        // compared whole with the user's tagIds, which only holds while this is the one tag
        // picked.
        tag = Screens.catalog("tag", "{\"name\":\"容易焦虑\",\"type\":\"最近的状态\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), MOBILE);
    }

    @Test
    public void guideAnswersAreStoredOnTheUser() throws Exception {
        // As HomeTjPlan opens it
        HomeNewGuideActivity1.start(RuntimeEnvironment.getApplication(), "1");
        // The age and gender taps move on by themselves, as the next Screens.next call shows; the
        // family step below also needs next_tv.
        HomeNewGuideActivity1 age = Screens.next(HomeNewGuideActivity1.class);
        age.findViewById(R.id.age2).performClick();

        HomeNewGuideActivity2 gender = Screens.next(HomeNewGuideActivity2.class);
        gender.findViewById(R.id.girl_llyt).performClick();

        HomeNewGuideActivity3 family = Screens.next(HomeNewGuideActivity3.class);
        family.findViewById(R.id.hy_select2).performClick();
        family.findViewById(R.id.next_tv).performClick();

        HomeNewGuideActivity tags = Screens.next(HomeNewGuideActivity.class);
        RecyclerView groups = tags.findViewById(R.id.recyclerView);
        // The first group's flow layout. The first child of its first item is the tag tapped, and
        // it is taken to be the catalog tag stored in setUp.
        ViewGroup flow = groups.getChildAt(0).findViewById(R.id.tab_flowlayout);
        ((ViewGroup) flow.getChildAt(0)).getChildAt(0).performClick();
        tags.findViewById(R.id.next_tv).performClick();

        // The record is read only after the last guide screen has opened.
        Screens.next(HomeNewGuideActivity5.class);
        // findFirst().get() throws if no user has this mobile, so a missing record fails the test
        // here.
        Map<String, Object> user = backend.records("users").stream()
                .filter(u -> MOBILE.equals(u.get("mobile"))).findFirst().get();
        // The user record stores the chosen options' label strings, not view ids or positions.
        assertEquals("18-25岁", user.get("age"));
        assertEquals("女", user.get("gender"));
        assertEquals("恋爱", user.get("maritalStatus"));
        assertEquals(tag, user.get("tagIds"));
        // the plan the guide ends on (HomeNewGuideActivity5 forwards its type) shows the picked tags by name
        UserSteps.shown(Screens.open(HomeTjPlan.class, new Intent(RuntimeEnvironment.getApplication(), HomeTjPlan.class).putExtra("type", "1")), "容易焦虑");
    }

    @Test
    public void doubleTapOnAGenderOpensTheNextStepOnce() throws Exception {
        // Starts straight at the gender step, with the same second argument the first test passes
        // to the age step.
        HomeNewGuideActivity2.start(RuntimeEnvironment.getApplication(), "1");
        HomeNewGuideActivity2 gender = Screens.next(HomeNewGuideActivity2.class);
        // The two clicks run back to back with no looper turn between them, as a fast double tap
        // would.
        gender.findViewById(R.id.girl_llyt).performClick();
        gender.findViewById(R.id.girl_llyt).performClick();

        // This takes the one started family step off the queue, and settle lets any late start
        // land. A null next intent then means the second tap started nothing.
        Screens.next(HomeNewGuideActivity3.class);
        Screens.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of the psychological test, check-up list and writing template screens, run
 * against a test backend with one logged-in user. Each test seeds catalog records through
 * Screens.catalog, whose returned id links questions, answer bands and orders to a questionnaire.
 * It then opens a screen, follows the screens it starts with Screens.next, and checks views,
 * intent extras and the records the backend stored. Some tests drive screens through UserSteps and
 * close them with UserSteps.closeAll.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.EvaResultActivity;
import com.bw.diary.ui.activity.EvaluationChoiceActivity;
import com.bw.diary.ui.activity.EvaluationListActivity;
import com.bw.diary.ui.activity.SxHomeActivity;
import com.bw.diary.ui.activity.TestHomeActivity;
import com.bw.diary.ui.activity.TestHomeFinishActivity;
import com.bw.diary.ui.activity.TestHomeResultActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

/** Taking a psychological test from the test home: answers are scored and the result shown; a paid test stays locked until paid. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentJobTest {
    /**
     * Kept to read stored records and to mark an order paid.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        // Every test runs as this logged-in number.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000901");
    }

    @Test
    public void answeringEveryQuestionGivesTheResult() throws Exception {
        // Type 7 ties this category to the questionnaire below.
        Screens.catalog("qtype", "{\"type\":\"7\",\"name\":\"睡眠\"}");
        String test = Screens.catalog("questionnaire", "{\"name\":\"睡眠自测\",\"type\":\"7\",\"price\":\"0\"}");
        // Bands map a total score to a result image: 0 to 1 gives low, 2 to 4 gives high.
        Screens.catalog("qband", "{\"qid\":\"" + test + "\",\"min\":\"0\",\"max\":\"1\",\"imageLink\":\"http://127.0.0.1/low.png\"}");
        Screens.catalog("qband", "{\"qid\":\"" + test + "\",\"min\":\"2\",\"max\":\"4\",\"imageLink\":\"http://127.0.0.1/high.png\"}");
        // Two questions, each with answers worth 0 and 2, so totals range from 0 to 4.
        for (String title : new String[]{"最近入睡困难吗？", "夜里容易醒吗？"}) {
            Screens.catalog("qquestion", "{\"qid\":\"" + test + "\",\"title\":\"" + title
                    + "\",\"aList\":[{\"content\":\"不会\",\"fen\":\"0\"},{\"content\":\"经常\",\"fen\":\"2\"}]}");
        }
        TestHomeActivity home = Screens.open(TestHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestHomeActivity.class));
        RecyclerView tests = home.findViewById(R.id.recyclerView);
        // The first row of the list opens the seeded test.
        tests.getChildAt(0).performClick();

        EvaIntroduceActivity intro = Screens.next(EvaIntroduceActivity.class);
        // A free test shows the start button at once.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tv_go).getVisibility());
        intro.findViewById(R.id.tv_go).performClick();

        EvaluationChoiceActivity choice = Screens.next(EvaluationChoiceActivity.class);
        RecyclerView answers = choice.findViewById(R.id.rcy_eva);
        // Child 1 is the second answer, worth 2.
        answers.getChildAt(1).findViewById(R.id.layout_eva).performClick();
        // Lets the list rebind to the second question before the same position is tapped again.
        Screens.settle();
        // The second question's 2 points bring the total to 4, which falls in the 2 to 4 band, and
        // this last answer leads to the result screen.
        answers.getChildAt(1).findViewById(R.id.layout_eva).performClick();

        EvaResultActivity result = Screens.next(EvaResultActivity.class);
        // The high band's imageLink arrives as the result extra.
        assertEquals("the band the score falls in", "http://127.0.0.1/high.png", result.getIntent().getStringExtra("result"));
        List<Map<String, Object>> records = backend.records("qrecord");
        // The newest record is the one this run saved.
        Map<String, Object> record = records.get(records.size() - 1);
        assertEquals(test, record.get("qid"));
        // The score is stored as the string 4, the sum of 2 + 2.
        assertEquals("4", record.get("score"));

        TestHomeResultActivity reports = Screens.open(TestHomeResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestHomeResultActivity.class));
        View row = UserSteps.shown(reports, "睡眠自测"); // my reports list the test taken
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        String page = Screens.next(BrowserActivity.class).getIntent().getStringExtra("url");
        // Only the scheme is checked; the rest of the page address is left to the server.
        assertTrue("the report page, with the user's token, opens over https: " + page, page.startsWith("https://"));
    }

    @Test
    public void answersStayWhenTheResultIsNotSaved() throws Exception {
        // Only the 0 to 1 band exists here, so a total of 4 matches none.
        String test = Screens.catalog("questionnaire", "{\"name\":\"压力自测\",\"price\":\"0\"}");
        Screens.catalog("qband", "{\"qid\":\"" + test + "\",\"min\":\"0\",\"max\":\"1\",\"imageLink\":\"http://127.0.0.1/low.png\"}");
        for (String title : new String[]{"最近压力大吗？", "常常感到疲惫吗？"}) {
            Screens.catalog("qquestion", "{\"qid\":\"" + test + "\",\"title\":\"" + title
                    + "\",\"aList\":[{\"content\":\"不会\",\"fen\":\"0\"},{\"content\":\"经常\",\"fen\":\"2\"}]}");
        }
        // Opens the intro directly with the id and name extras instead of going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaIntroduceActivity.class)
                .putExtra("id", test).putExtra("name", "压力自测");
        Screens.open(EvaIntroduceActivity.class, intent).findViewById(R.id.tv_go).performClick();
        EvaluationChoiceActivity choice = Screens.next(EvaluationChoiceActivity.class);
        RecyclerView answers = choice.findViewById(R.id.rcy_eva);
        answers.getChildAt(1).findViewById(R.id.layout_eva).performClick();
        Screens.settle();
        answers.getChildAt(1).findViewById(R.id.layout_eva).performClick(); // the server has no result for this score
        Screens.settle();
        // Leaves the test after the unsaved result, with both answers already given.
        choice.onBackPressed();

        Screens.open(EvaIntroduceActivity.class, intent).findViewById(R.id.tv_go).performClick();
        EvaluationChoiceActivity again = Screens.next(EvaluationChoiceActivity.class);
        // tv_start shows the current question number, which must be 2 here.
        assertEquals("the test goes on at the last question", "2", ((TextView) again.findViewById(R.id.tv_start)).getText().toString());
    }

    @Test
    public void pullingUpTheCheckUpListAddsTheNextPage() throws Exception {
        // Twelve entries in group 20, which is two pages of six.
        for (int i = 1; i <= 12; i++) Screens.catalog("evaluate", "{\"groupId\":\"20\",\"title\":\"体检" + i + "\"}");
        EvaluationListActivity list = Screens.open(EvaluationListActivity.class, // as the consult home's 心理体检 opens it
                new Intent(RuntimeEnvironment.getApplication(), EvaluationListActivity.class).putExtra("groupId", "20").putExtra("heart", "心理体检"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only the first six rows are loaded at first.
        assertEquals("a page", 6, rows.getAdapter().getItemCount());
        // Three scrolls of 3000 px each make sure the last row is reached.
        for (int i = 0; i < 3; i++) rows.scrollBy(0, 3000); // to the list's end
        View pull = list.findViewById(R.id.refreshLayout); // a finger drags the list up from its bottom edge
        UserSteps.dragUp(pull);
        // Waits for the second page instead of sleeping for a fixed delay.
        UserSteps.waitFor(() -> rows.getAdapter().getItemCount() > 6);
        assertEquals("the first page and the next", 12, rows.getAdapter().getItemCount());
    }

    @Test
    public void theHomeTestColumnOpensATestWithNoType() throws Exception {
        // as CePingNewAdapter opens an entry: no type, so the screen's own type stands and no purchase check runs
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaIntroduceActivity.class)
                .putExtra("id", Screens.catalog("questionnaire", "{\"name\":\"焦虑自评\",\"price\":\"0\"}")).putExtra("name", "焦虑自评");
        EvaIntroduceActivity intro = Screens.open(EvaIntroduceActivity.class, intent);
        // The start button must be visible right away.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tv_go).getVisibility());
    }

    @Test
    public void paidTestStaysLockedUntilItsOrderIsPaid() throws Exception {
        // A price above zero makes this a paid test.
        String paid = Screens.catalog("questionnaire", "{\"name\":\"人格深度测评\",\"price\":\"19.9\"}");
        // As the test list opens an entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaIntroduceActivity.class)
                .putExtra("id", paid).putExtra("userPlanId", "").putExtra("name", "人格深度测评").putExtra("type", "2");
        EvaIntroduceActivity intro = Screens.open(EvaIntroduceActivity.class, intent);
        // Locked: there is no start button before an order exists.
        assertEquals(View.GONE, intro.findViewById(R.id.tv_go).getVisibility());

        // Opens the purchase dialog.
        intro.findViewById(R.id.tv_ceping).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        ((CheckBox) buy.findViewById(R.id.cb_agree_deal)).setChecked(true);
        // With the agreement box checked, the pay button places the order.
        buy.findViewById(R.id.pay_price).performClick();
        Screens.settle();
        // Finds the order the dialog placed by its target, which is the test id.
        Map<String, Object> order = backend.records("order").stream()
                .filter(o -> paid.equals(o.get("target"))).findFirst().get();
        // Placing an order alone leaves it unpaid and the test locked.
        assertEquals("unpaid", order.get("status"));
        assertEquals(View.GONE, intro.findViewById(R.id.tv_go).getVisibility());

        // Marks the order paid on the backend side, as a completed payment would.
        backend.markPaid(String.valueOf(order.get("id")));
        // A fresh screen with the same intent must now see the paid order and show the start
        // button.
        EvaIntroduceActivity again = Screens.open(EvaIntroduceActivity.class, intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_go).getVisibility());
    }

    @Test
    public void theFinishedTestsComeBackAfterTheScreenTurns() throws Exception {
        ActivityController<TestHomeFinishActivity> finished = UserSteps.open(TestHomeFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestHomeFinishActivity.class));
        Screens.settle();
        finished.recreate(); // the phone is turned: the system builds the screen and its page again
        Screens.settle();
        // Finding no_data means the page was rebuilt inside the recreated screen.
        assertNotNull("the finished tests page shows", finished.get().findViewById(R.id.no_data));
        // Closes the screens that UserSteps opened.
        UserSteps.closeAll();
    }

    @Test
    public void eachHeaderOfMyTestsTurnsToItsOwnPage() throws Exception {
        ActivityController<TestHomeFinishActivity> tests = UserSteps.open(TestHomeFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestHomeFinishActivity.class));
        ViewPager2 pages = tests.get().findViewById(R.id.view_pager);
        // Tapping the first header keeps the pager on page 0.
        UserSteps.tap(tests.get().findViewById(R.id.fx_llyt));
        assertEquals(0, pages.getCurrentItem());
        UserSteps.tap(tests.get().findViewById(R.id.breathing));
        assertEquals("the second header shows the second page", 1, pages.getCurrentItem());
        UserSteps.closeAll();
    }

    @Test
    public void theWritingTemplatesComeBackAfterTheScreenTurns() throws Exception {
        // Type 41 links the template below to this category.
        Screens.catalog("templatetype", "{\"type\":\"41\",\"name\":\"晚安\"}");
        Screens.catalog("template", "{\"type\":\"41\",\"title\":\"晚安日记\",\"subTitle\":\"睡前写几句\",\"price\":\"0\"}");
        ActivityController<SxHomeActivity> sx = UserSteps.open(SxHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SxHomeActivity.class));
        // Waits until the template title is on screen before the turn.
        UserSteps.shown(sx.get(), "晚安日记");
        sx.recreate(); // the phone is turned: the system builds the screen and its pages again
        UserSteps.shown(sx.get(), "晚安日记");
        UserSteps.closeAll();
    }
}

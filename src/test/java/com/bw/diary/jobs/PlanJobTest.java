/*
 * Seeds a plan with two days, a one-question diary template, and a day-one task whose key is the
 * template id, then logs in, so the plan screens have known content. The main test joins the plan,
 * opens the day's task into the diary writer, answers the question, and checks that the day then
 * offers a redo. Other tests cover these cases: a blank diary is not sent, a plan added from a
 * theme list shows on the practice tab, the chat share list is empty, and the record history
 * survives a recreate. tearDown closes the screens UserSteps opened.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.ui.activity.RecordHistoryActivity;
import com.bw.diary.ui.activity.SelfHelpShareHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import host.TestBackend;

/** A growth plan's day: the user adds the plan to the calendar and writes the day's diary, which finishes the day. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobTest {
    private Backend backend;
    /**
     * Id of the seeded plan; day and task rows point to it through planId.
     */
    private String plan;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        plan = Screens.catalog("plan", "{\"name\":\"七天好睡眠\",\"price\":\"0\"}");
        Screens.catalog("planday", "{\"planId\":\"" + plan + "\",\"num\":\"1\",\"title\":\"认识你的睡眠\",\"time\":\"10分钟\"}");
        Screens.catalog("planday", "{\"planId\":\"" + plan + "\",\"num\":\"2\",\"title\":\"睡前放松\",\"time\":\"15分钟\"}");
        // The template has one question with id "1"; the task's key holds the template id, which
        // ties the task to it.
        String template = Screens.catalog("template", "{\"typeCn\":\"睡眠\",\"iconTitle\":\"睡眠日记\",\"price\":\"0\","
                + "\"content_json\":[{\"id\":\"1\",\"title\":\"昨晚睡了多久？\"}]}");
        Screens.catalog("plantask", "{\"planId\":\"" + plan + "\",\"num\":\"1\",\"name\":\"睡眠日记\",\"type\":\"0\",\"key\":\"" + template + "\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000801");
    }

    @After
    public void tearDown() throws Exception {
        // Closes the activities opened through UserSteps so they do not carry into the next test.
        UserSteps.closeAll();
    }

    @Test
    public void joiningAndStartingTheDaysTask() throws Exception {
        // As the practice tab opens a plan
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class)
                .putExtra("planId", plan).putExtra("num", "").putExtra("source", "0");
        PlanDetailActivity detail = Screens.open(PlanDetailActivity.class, intent);
        assertEquals("认识你的睡眠", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("1/2天", ((TextView) detail.findViewById(R.id.select_time)).getText().toString());

        detail.findViewById(R.id.add_calendar).performClick();
        Screens.settle();
        // requests() holds the names of the endpoints called; joining sends addUserPlanTask and
        // stores exactly one joinplan relation for this plan.
        assertTrue(backend.requests().contains("addUserPlanTask"));
        assertEquals(1, backend.records("rel").stream()
                .filter(r -> "joinplan".equals(r.get("kind")) && plan.equals(r.get("target"))).count());

        RecyclerView tasks = detail.findViewById(R.id.recyclerView);
        // Tapping the first task sends startPlanItem and opens the diary writer.
        tasks.getChildAt(0).performClick();
        DiaryWriteActivity write = Screens.next(DiaryWriteActivity.class);
        assertTrue(backend.requests().contains("startPlanItem"));
        RecyclerView answers = write.findViewById(R.id.rcy_muban_edit);
        ((EditText) answers.getChildAt(0).findViewById(R.id.et_muban)).setText("七个小时");
        write.findViewById(R.id.tv_diary_wirte_complete).performClick();
        Screens.settle();

        // Calls the screen's own loader with plan, day "1" and source "0" in place of a full
        // lifecycle cycle.
        detail.getPlanCurrentPlan(plan, "1", "0"); // as the screen reloads when it shows again
        Screens.settle();
        assertEquals("the day is done by its diary", "重做", ((TextView) detail.findViewById(R.id.start)).getText().toString());
    }

    @Test
    public void aDaysDiaryLeftBlankIsNotSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class)
                .putExtra("planId", plan).putExtra("num", "").putExtra("source", "0");
        PlanDetailActivity detail = Screens.open(PlanDetailActivity.class, intent);
        ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        DiaryWriteActivity write = Screens.next(DiaryWriteActivity.class);
        // Counting saveDiaryDetail first means only calls made by the tap below are compared.
        long before = backend.requests().stream().filter("saveDiaryDetail"::equals).count();

        // The template's question has no answer yet, and the user types none
        write.findViewById(R.id.tv_diary_wirte_complete).performClick();
        Screens.settle();
        assertEquals("diaries sent", 0, backend.requests().stream().filter("saveDiaryDetail"::equals).count() - before);
    }

    @Test
    public void aPlanAddedFromThePlanListShowsOnThePracticeTab() throws Exception {
        // tid "9" matches the theme id passed to PlanByTypeActivity below, so this plan is listed
        // there.
        String other = Screens.catalog("plan", "{\"name\":\"十四天减压\",\"tid\":\"9\",\"price\":\"0\"}");
        Screens.catalog("planday", "{\"planId\":\"" + other + "\",\"num\":\"1\",\"title\":\"觉察压力\",\"time\":\"10分钟\"}");
        // Home is opened first so its practice tab is live when the plan is added.
        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        UserSteps.settle();

        // As the practice tab's daily practice entry opens the plans of its theme
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanByTypeActivity.class)
                .putExtra("title", "每日蜕变练习").putExtra("tid", "9");
        PlanByTypeActivity plans = UserSteps.open(PlanByTypeActivity.class, intent).get();
        // Taps the calendar_iv near the row that shows the plan's name, which adds that plan.
        UserSteps.tapNear(UserSteps.shown(plans, "十四天减压"), R.id.calendar_iv);

        // The practice tab label joins the plan name and the day, as in "十四天减压-Day1".
        UserSteps.shown(home, "十四天减压-Day1");
    }

    @Test
    public void thePlansToShareInAChatOpenWhenThereIsOnlyOnePlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfHelpShareHomeActivity.class) // as a chat's 解惑 entry opens it
                .putExtra("user_to", "13800000802");
        SelfHelpShareHomeActivity share = UserSteps.open(SelfHelpShareHomeActivity.class, intent).get();
        UserSteps.settle();
        RecyclerView plans = share.findViewById(R.id.recyclerView);
        // With only one plan seeded in setUp, the list is expected to hold no rows.
        assertEquals("the first two are not offered", 0, plans.getAdapter().getItemCount());
    }

    @Test
    public void theRecordHistoryStaysOpenWhenThePhoneIsTurned() throws Exception {
        ActivityController<RecordHistoryActivity> history = UserSteps.open(RecordHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordHistoryActivity.class)); // as my plans' record entry opens it
        // tab4 is picked before the recreate; afterwards its label_explore_self text must still be
        // shown.
        UserSteps.tap(history.get().findViewById(R.id.tab4));
        UserSteps.settle();
        history.recreate();
        UserSteps.shown(history.get(), history.get().getString(R.string.label_explore_self));
    }
}

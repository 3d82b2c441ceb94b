/*
 * Drives the CBT question screens that follow a diary, against a test backend holding catalog
 * questions 71 and 72. Each test saves a diary over HTTP, pulls its diaryId from the reply and
 * starts the first screen through BaseCbtActivity.startByType, with a server reply or a locally
 * built bean. Answers are typed, next-step is clicked and Screens settles the pending work. The
 * backend's "cbt" records are then filtered to the test's own account, because records from every
 * account share one store. The cases cover a full run with review, a cleared field, changed and
 * unchanged answers after going back, and a screen handed its next question through newIntent.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.URLConfig;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTBean;
import com.bw.diary.ui.activity.BaseCbtActivity;
import com.bw.diary.ui.activity.CbtChooseActivity;
import com.bw.diary.ui.activity.CbtFillActivity;
import com.bw.diary.ui.activity.CbtFillChooseActivity;
import com.bw.diary.ui.activity.CbtItemActivity;
import com.bw.diary.ui.activity.DiaryDetailsActivity;
import com.bw.diary.utils.GsonUtils;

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

/** A CBT exercise after a diary: each answer is saved and the next question follows, to the end; the diary's details review the answers. */
@RunWith(RobolectricTestRunner.class)
public class CbtJobTest {
    /**
     * The backend from setUp, read after each run to see which answers were stored.
     */
    private Backend backend;

    /**
     * Two fill-in questions are cataloged in order, with idx 1 and 2; only the second has a hint,
     * which the diary details show later.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        Screens.catalog("cbtquestion", "{\"questionId\":\"71\",\"questionType\":\"1\",\"questionIdx\":\"1\",\"questionTitle\":\"发生了什么？\"}");
        Screens.catalog("cbtquestion", "{\"questionId\":\"72\",\"questionType\":\"1\",\"questionIdx\":\"2\",\"questionTitle\":\"当时你怎么想？\",\"hint\":\"想法不等于事实\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000701");
    }

    @Test
    public void answersAreSavedQuestionByQuestion() throws Exception {
        // The diary is saved straight through the HTTP client with the signed-in header map, so no
        // diary editor screen is involved.
        String saved = TestBackend.call(cb -> OkhttpUtil.okHttpPost(URLConfig.HOST + "saveDiaryDetail/",
                Map.of("title", "周一", "content", "开会了", "feeling", "tired_1", "feelingNumber", "30", "weather", "cloudy"), AppNetApi.getHeaderMap(), cb));
        // The regex keeps only the digits of "diaryId"; if the reply has no such field, replaceAll
        // finds no match and the whole reply is returned unchanged.
        String diaryId = saved.replaceAll("(?s).*\"diaryId\":\"(\\d+)\".*", "$1");
        // As the diary editor does after saving a diary: ask for the first question, open its screen.
        String reply = TestBackend.call(cb -> AppNetApi.saveSimpleCBT("{\"diaryId\":\"" + diaryId + "\"}", cb));
        // The server's reply supplies the first question, and its type decides which screen
        // startByType opens.
        SaveDiaryCBTBean first = GsonUtils.jsonToBean(reply, SaveDiaryCBTBean.class);
        BaseCbtActivity.startByType(RuntimeEnvironment.getApplication(), first, first.question.questionType, diaryId,
                false, false, "1000020671", 50);

        // Question 71 is type 1, which opens the fill-in screen.
        CbtFillActivity q1 = Screens.next(CbtFillActivity.class);
        assertEquals("发生了什么？", ((TextView) q1.findViewById(R.id.tv_cbt_guide_title)).getText().toString());
        ((EditText) q1.findViewById(R.id.et_fill_answer)).setText("开会时被批评了");
        // Clicking next saves this answer and is expected to open the screen for question 72.
        q1.findViewById(R.id.tv_cbt_operation_next_step).performClick();

        CbtFillActivity q2 = Screens.next(CbtFillActivity.class);
        assertEquals("当时你怎么想？", ((TextView) q2.findViewById(R.id.tv_cbt_guide_title)).getText().toString());
        ((EditText) q2.findViewById(R.id.et_fill_answer)).setText("我什么都做不好");
        q2.findViewById(R.id.tv_cbt_operation_next_step).performClick();
        // Settling lets the second save and the end-of-exercise dialog finish before the records
        // are read.
        Screens.settle();

        List<Map<String, Object>> answers = backend.records("cbt");
        // Records from all accounts share one store, so only this account's answers are kept.
        answers.removeIf(a -> !"13800000701".equals(a.get("user_id")));
        assertEquals(2, answers.size());
        assertEquals("71", answers.get(0).get("questionId"));
        // Each answer is stored as a list of strings, here holding one entry.
        assertEquals(List.of("开会时被批评了"), answers.get(0).get("answerContent"));
        assertEquals(List.of("我什么都做不好"), answers.get(1).get("answerContent"));
        assertEquals(diaryId, answers.get(1).get("diaryId"));
        assertTrue("the end of the exercise is shown", ShadowDialog.getLatestDialog().isShowing());

        DiaryDetailsActivity.start(RuntimeEnvironment.getApplication(), diaryId);
        DiaryDetailsActivity details = Screens.next(DiaryDetailsActivity.class);
        // The details screen shows the hint of question 72, which was cataloged in setUp.
        assertEquals("想法不等于事实", ((TextView) details.findViewById(R.id.tv_diary_details_tips)).getText().toString());
        details.findViewById(R.id.tv_diary_details_tips_details).performClick();
        CbtFillActivity review = Screens.next(CbtFillActivity.class);
        // On review the earlier answer comes back as the field's hint, not as its editable text.
        assertEquals("the first answer comes back", "开会时被批评了",
                ((EditText) review.findViewById(R.id.et_fill_answer)).getHint().toString());
    }

    @Test
    public void anAnswerClearedBeforeSavingIsNotSaved() throws Exception {
        // A separate account keeps this test's records apart from those of the first test.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000702");
        String saved = TestBackend.call(cb -> OkhttpUtil.okHttpPost(URLConfig.HOST + "saveDiaryDetail/",
                Map.of("title", "周二", "content", "下雨", "feeling", "tired_1", "feelingNumber", "30", "weather", "rainy"), AppNetApi.getHeaderMap(), cb));
        String diaryId = saved.replaceAll("(?s).*\"diaryId\":\"(\\d+)\".*", "$1");
        // A type 5 question is built locally with one cbtExplan entry rather than fetched, so the
        // item screen opens directly.
        SaveDiaryCBTBean bean = GsonUtils.jsonToBean("{\"question\":{\"questionId\":72,\"questionType\":5,\"cbtExplan\":[\"证据\"]}}", SaveDiaryCBTBean.class);
        BaseCbtActivity.startByType(RuntimeEnvironment.getApplication(), bean, 5, diaryId, false, false, "1000020671", 50);

        CbtItemActivity q = Screens.next(CbtItemActivity.class);
        RecyclerView rows = q.findViewById(R.id.rv_cbt_item);
        // Row 3 is scrolled into view first so its view holder exists and can be clicked.
        rows.scrollToPosition(3);
        Screens.settle();
        // The add button on row 3 is pressed, which the test expects to give row 2 the fields
        // typed into next.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_item_add_answer).performClick();
        rows.scrollToPosition(2);
        Screens.settle();
        View answer = rows.findViewHolderForAdapterPosition(2).itemView;
        ((EditText) answer.findViewById(R.id.et_item_answer1)).setText("被批评了");
        ((EditText) answer.findViewById(R.id.et_item_answer2)).setText("迟到了");
        ((EditText) answer.findViewById(R.id.et_item_answer2)).setText("");
        q.findViewById(R.id.tv_cbt_operation_next_step).performClick();
        Screens.settle();

        List<Map<String, Object>> answers = backend.records("cbt");
        answers.removeIf(a -> !"13800000702".equals(a.get("user_id")));
        // Only "被批评了" is stored; the cleared text leaves no empty entry behind.
        assertEquals(List.of("被批评了"), answers.get(0).get("answerContent"));
    }

    @Test
    public void anAnswerChangedAfterGoingBackIsSavedAlone() throws Exception {
        // A type 4 question followed by a type 1 question, so the first screen is the
        // fill-and-choose one.
        Screens.catalog("cbtquestion", "{\"questionId\":\"74\",\"questionType\":\"4\",\"questionIdx\":\"1\",\"questionTitle\":\"你想怎么做？\"}");
        Screens.catalog("cbtquestion", "{\"questionId\":\"75\",\"questionType\":\"1\",\"questionIdx\":\"2\",\"questionTitle\":\"做完感觉如何？\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000703");
        String saved = TestBackend.call(cb -> OkhttpUtil.okHttpPost(URLConfig.HOST + "saveDiaryDetail/",
                Map.of("title", "周三", "content", "加班", "feeling", "tired_1", "feelingNumber", "30", "weather", "cloudy"), AppNetApi.getHeaderMap(), cb));
        String diaryId = saved.replaceAll("(?s).*\"diaryId\":\"(\\d+)\".*", "$1");
        // questionNums of 2 tells the screen that one more question follows this one.
        SaveDiaryCBTBean bean = GsonUtils.jsonToBean("{\"questionNums\":2,\"question\":{\"questionId\":74,\"questionType\":4,\"questionIdx\":1,\"questionTitle\":\"你想怎么做？\"}}", SaveDiaryCBTBean.class);
        BaseCbtActivity.startByType(RuntimeEnvironment.getApplication(), bean, 4, diaryId, false, false, "1000020671", 50);

        CbtFillChooseActivity q = Screens.next(CbtFillChooseActivity.class);
        ((EditText) q.findViewById(R.id.et_fill_choose_answer)).setText("早点休息");
        q.findViewById(R.id.tv_cbt_operation_next_step).performClick();
        CbtFillActivity after = Screens.next(CbtFillActivity.class);
        // Back to the question, a better answer, and on again.
        UserSteps.tap(after.findViewById(R.id.rl_cbt_back));
        ((EditText) q.findViewById(R.id.et_fill_choose_answer)).setText("和同事说清楚");
        UserSteps.tap(q.findViewById(R.id.tv_cbt_operation_next_step));
        Screens.settle();

        List<Map<String, Object>> answers = backend.records("cbt");
        answers.removeIf(a -> !"13800000703".equals(a.get("user_id")));
        // Two records, one per question: the changed answer replaces the first save instead of
        // adding a third record.
        assertEquals(2, answers.size());
        // The record at index 1 is expected to hold the new answer, not the one typed first.
        assertEquals(List.of("和同事说清楚"), answers.get(1).get("answerContent"));
    }

    @Test
    public void answersSavedAgainAfterGoingBackAreNotDoubled() throws Exception {
        Screens.catalog("cbtquestion", "{\"questionId\":\"76\",\"questionType\":\"5\",\"questionIdx\":\"1\",\"questionTitle\":\"有哪些证据？\"}");
        Screens.catalog("cbtquestion", "{\"questionId\":\"77\",\"questionType\":\"1\",\"questionIdx\":\"2\",\"questionTitle\":\"现在怎么看？\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000704");
        String saved = TestBackend.call(cb -> OkhttpUtil.okHttpPost(URLConfig.HOST + "saveDiaryDetail/",
                Map.of("title", "周四", "content", "被说了", "feeling", "tired_1", "feelingNumber", "30", "weather", "cloudy"), AppNetApi.getHeaderMap(), cb));
        String diaryId = saved.replaceAll("(?s).*\"diaryId\":\"(\\d+)\".*", "$1");
        SaveDiaryCBTBean bean = GsonUtils.jsonToBean("{\"question\":{\"questionId\":76,\"questionType\":5,\"cbtExplan\":[\"证据\"]}}", SaveDiaryCBTBean.class);
        BaseCbtActivity.startByType(RuntimeEnvironment.getApplication(), bean, 5, diaryId, false, false, "1000020671", 50);

        CbtItemActivity q = Screens.next(CbtItemActivity.class);
        RecyclerView rows = q.findViewById(R.id.rv_cbt_item);
        // Row 2 is scrolled into view so its holder, and the answer field in it, exist.
        rows.scrollToPosition(2);
        Screens.settle();
        ((EditText) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.et_item_answer1)).setText("被批评了");
        q.findViewById(R.id.tv_cbt_operation_next_step).performClick();
        CbtFillActivity after = Screens.next(CbtFillActivity.class);
        // Back to the question, and on again without a change.
        UserSteps.tap(after.findViewById(R.id.rl_cbt_back));
        // Next is pressed again with nothing changed, which must not store a duplicate answer.
        UserSteps.tap(q.findViewById(R.id.tv_cbt_operation_next_step));
        Screens.settle();

        List<Map<String, Object>> answers = backend.records("cbt");
        answers.removeIf(a -> !"13800000704".equals(a.get("user_id")));
        // Two records again: the unchanged resend is not counted twice.
        assertEquals(2, answers.size());
        assertEquals(List.of("被批评了"), answers.get(1).get("answerContent"));
    }

    @Test
    public void aQuestionScreenHandedTheNextQuestionShowsIt() throws Exception {
        // The same check runs on both screen classes: the fill screen takes type 1 and the choose
        // screen type 2.
        for (Class<? extends Activity> screen : List.of(CbtFillActivity.class, CbtChooseActivity.class)) {
            int type = screen == CbtFillActivity.class ? 1 : 2;
            String[] titles = {"发生了什么？", "当时你怎么想？"};
            ActivityController<? extends Activity> q = null;
            for (int i = 0; i < 2; i++) {
                // Each pass builds a question with id 80 + i and index i + 1, with i being 0 then
                // 1, out of two in total.
                SaveDiaryCBTBean bean = GsonUtils.jsonToBean("{\"questionNums\":2,\"question\":{\"questionId\":" + (80 + i) + ",\"questionType\":" + type
                        + ",\"questionIdx\":" + (i + 1) + ",\"questionTitle\":\"" + titles[i] + "\"}}", SaveDiaryCBTBean.class);
                BaseCbtActivity.startByType(RuntimeEnvironment.getApplication(), bean, type, "1", false, false, "1000020671", 50);
                // The first start creates the screen; the second intent goes to that same screen
                // through newIntent instead of a new instance.
                if (q == null) q = Screens.nextController(screen);
                else q.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the open screen is handed the next one
            }
            // After newIntent the title must be the second question's, which shows the open screen
            // took the new one.
            assertEquals(screen.getSimpleName(), titles[1], ((TextView) q.get().findViewById(R.id.tv_cbt_guide_title)).getText().toString());
        }
    }
}

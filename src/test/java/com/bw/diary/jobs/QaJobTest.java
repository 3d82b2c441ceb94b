/*
 * Runs the question-and-answer flow against a fresh test backend. Three accounts create a question
 * and two answers through the app's own API calls. A fourth account then opens the self-help home
 * and the question's page, and sends a comment through the keyboard's send action. The test
 * confirms the comment on screen and in the backend's stored records. Each loginAs switches the
 * account that the following calls run as, so the order of the logins decides who owns each
 * record.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.shows;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.QaDetailsActivity;
import com.bw.diary.ui.activity.SelfHelpHomeActivity;

import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The question list shows a question's newest answer; its page shows the question and its answers; a comment on the answer is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class QaJobTest {
    /**
     * The viewer's account. It differs from the asker and from both answerers, so its comment can
     * be picked out of the stored comments by user id.
     */
    private static final String MOBILE = "13800000027";

    @Test
    public void questionPageShowsAnswerAndTakesComment() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000127");
        // The reply comes back as JSON text. Its data object carries the new question's qid, which
        // the next line pulls out with Gson as an untyped map.
        String asked = TestBackend.call(cb -> AppNetApi.addQuestion("睡不着怎么办", "最近总是失眠", cb));
        // String.valueOf turns whatever type Gson produced into the string id that the answer
        // calls take.
        String qid = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(asked, Map.class).get("data")).get("qid"));
        TestBackend.loginAs(app, "13800000327");
        TestBackend.call(cb -> AppNetApi.addAnswer(qid, "早点上床", cb));
        TestBackend.loginAs(app, "13800000227");
        // This answer is posted after the first one, so it is the newest; the list checks below
        // depend on that order.
        TestBackend.call(cb -> AppNetApi.addAnswer(qid, "睡前别看手机", cb));
        TestBackend.loginAs(app, MOBILE);

        View list = Robolectric.buildActivity(SelfHelpHomeActivity.class).setup().get().findViewById(R.id.view_pager);
        waitFor(() -> shows(list, "睡不着怎么办") && shows(list, "睡前别看手机")); // the question list shows the newest answer
        // The list shows only the newest answer, so the earlier answer must be absent.
        assertFalse(shows(list, "早点上床"));

        QaDetailsActivity.start(app, qid);
        // The intent that QaDetailsActivity.start recorded is taken from the shadow application,
        // so the page is built with the qid extra exactly as start set it.
        QaDetailsActivity page = Robolectric.buildActivity(QaDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.title_tv);
        View answers = page.findViewById(R.id.recyclerView);
        waitFor(() -> title.getText().toString().equals("睡不着怎么办") && shows(answers, "睡前别看手机"));

        // The comment field sits inside the answers list, so it is looked up under the recycler
        // view and not under the page.
        EditText comment = answers.findViewById(R.id.add_award);
        comment.setText("试过了，有用");
        // No send button is tapped; the editor's send action alone must submit the comment.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> shows(answers, "评论 (1)") && shows(answers, "试过了，有用"));
        List<Map<String, Object>> saved = backend.records("acomment");
        // Other accounts may also have rows in acomment, so only this viewer's rows are kept;
        // get(0) throws if nothing was saved.
        saved.removeIf(c -> !MOBILE.equals(c.get("user_id")));
        assertEquals("试过了，有用", saved.get(0).get("content"));
    }
}

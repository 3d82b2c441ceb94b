/*
 * Builds notices through the app's own API calls under two logins, then opens the message centre
 * and the interactions screen as the first user. The owner creates a question and a post; the
 * follower answers, comments and follows; and the owner logs back in. Each call must run under the
 * login set just before it. The notice list is checked for its text, for a "read" relation the
 * backend stores, and for the screen a tap opens.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.shows;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.HdMsgActivity;
import com.bw.diary.ui.activity.NotifyListActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.QaDetailsActivity;
import com.google.gson.Gson;

import java.util.Map;

import backend.Backend;
import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new follower's notice shows in the message centre, is marked read and opens the follower's page; a comment on a post
 * leaves a notice there too; an answer to a question shows among the interactions and opens the question. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobTest {
    /**
     * The follower's shown name is expected as "用户0123", which is "用户" plus the last four digits
     * of FOLLOWER.
     */
    private static final String MOBILE = "13800000023", FOLLOWER = "13800000123";

    @Test
    public void followNoticeIsListedReadAndOpensFollowersPage() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, MOBILE);
        // The question's "qid" is read from the JSON reply; the answer below uses it, and so does
        // the id the question screen is opened with.
        Map<?, ?> question = new Gson().fromJson(TestBackend.call(cb -> AppNetApi.addQuestion("怎样坚持写日记？", "总是忘", cb)), Map.class);
        // The post's "blog_id" from the reply is the target of the follower's comment.
        Map<?, ?> post = new Gson().fromJson(TestBackend.call(cb -> AppNetApi.addInblog(Map.of("content", "雨后的小路"), cb)), Map.class);
        // The answer, comment and follow that follow are sent as FOLLOWER.
        TestBackend.loginAs(app, FOLLOWER);
        TestBackend.call(cb -> AppNetApi.addAnswer(String.valueOf(question.get("qid")), "睡前写三句", cb));
        TestBackend.call(cb -> AppNetApi.addInblogComment("", String.valueOf(post.get("blog_id")), "好安静", cb));
        TestBackend.call(cb -> AppNetApi.followUser(MOBILE, cb));
        // The owner logs back in so the notice screens load MOBILE's notices.
        TestBackend.loginAs(app, MOBILE);

        NotifyListActivity centre = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        View list = centre.findViewById(R.id.rcy_notify);
        waitFor(() -> shows(list, "关注了你") && shows(list, "用户0123") && shows(list, "好安静"));
        // Opening the centre is expected to mark the notices read, so this waits for a stored
        // "read" relation for MOBILE.
        waitFor(() -> backend.records("rel").stream().anyMatch(r -> "read".equals(r.get("kind")) && MOBILE.equals(r.get("user_id"))));

        // findViewById returns the first matching row, which is expected to be the follow notice
        // and to open the follower's home page with FOLLOWER as "userId".
        list.findViewById(R.id.layout_notify_item).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Personal2HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FOLLOWER, next.getStringExtra("userId"));

        HdMsgActivity interactions = Robolectric.buildActivity(HdMsgActivity.class).setup().get();
        ViewGroup rows = interactions.findViewById(R.id.recyclerView);
        waitFor(() -> shows(rows, "睡前写三句") && shows(rows, "怎样坚持写日记？"));
        // The first interaction row is expected to be the answer, and tapping it opens the
        // question with its qid as "id".
        rows.getChildAt(0).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(QaDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(question.get("qid"), next.getStringExtra("id"));
    }
}

/*
 * Exercises the square and feed screens against a backend started fresh for each test. Seed data
 * goes straight to the backend under other accounts through UserSteps.postAs and Screens.catalog.
 * The viewer then logs in, opens a screen and drives it by taps. Assertions read either the views
 * or the backend's stored tables. setUp starts the backend before each test and tearDown calls
 * UserSteps.closeAll after it.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.square.AddMedalDTActivity;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.square.MSGActivity;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.ConsultantDetailsQingYuActivity;
import com.bw.diary.ui.activity.GuanZhuFansActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.ReportActivity;
import com.bw.diary.ui.activity.SendCircleTipActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/** The square: another user's post shows in the feed; its detail page takes a comment; a fan is followed back;
 * an interaction is deleted from the messages; a medal post asks for words; a listener with no voice intro plays
 * nothing; another's anonymous name opens no profile; a blocked user's posts leave the feed; the square's home
 * lists the open groups, and its Following tab shows the followed users' posts. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobTest {
    /**
     * Set in setUp for each test. Tests read its stored tables such as inblog, comment, rel and
     * report.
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
    public void commentOnAPostFromTheFeed() throws Exception {
        // After the account and the API name, the arguments come in key/value pairs.
        UserSteps.postAs(backend, "13800001302", "addInblog", "content", "今天终于睡了一个好觉", "feeling", "3");
        // The id is read back from the stored record so the comment's blog_id can be compared with
        // it. Both sides go through String.valueOf so their stored types do not matter.
        String blog = String.valueOf(UserSteps.record(backend, "inblog", "content", "今天终于睡了一个好觉").get("id"));
        for (String name : new String[]{"小安", "小宁", "小静"}) { // the feed's header shows three listeners
            // The JSON is built by string concatenation; these names contain no quotes, so no
            // escaping is needed.
            Screens.catalog("consultant", "{\"name\":\"" + name + "\",\"type\":\"listener\",\"gender\":\"女\",\"price\":\"9.9\"}");
        }
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");

        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_test).performClick();
        // The feed's list is built after the tab click, so the view or its adapter can be missing
        // at first; the wait polls until both exist.
        UserSteps.waitFor(() -> home.findViewById(R.id.rcy_hudong) != null
                && ((RecyclerView) home.findViewById(R.id.rcy_hudong)).getAdapter() != null);
        ((RecyclerView) home.findViewById(R.id.rcy_hudong)).scrollToPosition(1); // past the header
        UserSteps.shown(home, "刚刚"); // the post's time as the feed shows it: made a moment ago
        UserSteps.tap(UserSteps.shown(home, "今天终于睡了一个好觉"));

        DTDetailActivity detail = UserSteps.next(DTDetailActivity.class);
        UserSteps.shown(detail, "今天终于睡了一个好觉");
        // The comment box is opened by tapping pl_tv first; the text is then set and send is
        // tapped.
        UserSteps.tap(detail.findViewById(R.id.pl_tv));
        ((EditText) detail.findViewById(R.id.edit)).setText("恭喜，继续保持");
        UserSteps.tap(detail.findViewById(R.id.send));

        Map<String, Object> comment = UserSteps.record(backend, "comment", "content", "恭喜，继续保持");
        // The comment must point at the seeded post and belong to the viewer.
        assertEquals(blog, String.valueOf(comment.get("blog_id")));
        assertEquals("13800001301", comment.get("user_id"));
        UserSteps.shown(detail, "恭喜，继续保持");
    }

    @Test
    public void followAFanBack() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");
        // Another account follows the viewer, who has not followed back, so the fans list offers a
        // follow-back button.
        UserSteps.postAs(backend, "13800001303", "followUser", "user_id", "13800001301");

        // The extras name the viewer's own list and position 1, the page where this test expects
        // the new fan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuanZhuFansActivity.class)
                .putExtra("userid", "13800001301").putExtra("position", 1);
        GuanZhuFansActivity fans = UserSteps.open(GuanZhuFansActivity.class, intent).get();
        UserSteps.tap(UserSteps.shown(fans, "回关")); // a fan I don't follow yet
        UserSteps.shown(fans, "互相关注");
        // The follow-back is stored as a rel row of kind follow, from the viewer to the fan.
        assertTrue(backend.records("rel").stream().anyMatch(r -> "follow".equals(r.get("kind"))
                && "13800001301".equals(r.get("user_id")) && "13800001303".equals(r.get("target"))));
    }

    @Test
    public void deleteAnInteractionFromTheMessages() throws Exception {
        UserSteps.postAs(backend, "13800001301", "addInblog", "content", "晚风很舒服", "feeling", "3");
        String blog = String.valueOf(UserSteps.record(backend, "inblog", "content", "晚风很舒服").get("id"));
        // Another account's comments on the viewer's post become the viewer's interactions.
        UserSteps.postAs(backend, "13800001303", "addInblogComment", "blog_id", blog, "content", "同感");
        UserSteps.postAs(backend, "13800001303", "addInblogComment", "blog_id", blog, "content", "好美"); // two: one goes, then the last
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");

        MSGActivity messages = UserSteps.open(MSGActivity.class, null).get();
        UserSteps.tap(messages.findViewById(R.id.tv_msg_interaction));
        android.view.View row = UserSteps.shown(messages, "好美");
        while (!(row.getParent() instanceof ListView)) row = (android.view.View) row.getParent();
        ListView rows = (ListView) row.getParent();
        // getPositionForView maps the row back to its adapter position; the id argument passed is
        // 0.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0); // a long press on the row
        // The confirm button in the dialog that the long press opens.
        UserSteps.tap(UserSteps.dialogView(R.id.tv_ui_confirm));
        assertTrue("gone from my list", UserSteps.waitFor(() -> UserSteps.text(messages.getWindow().getDecorView(), "好美") == null));
        UserSteps.shown(messages, "同感");
        UserSteps.record(backend, "comment", "content", "好美"); // the comment itself stays

        row = UserSteps.shown(messages, "同感"); // the last one: the list empties
        while (!(row.getParent() instanceof ListView)) row = (android.view.View) row.getParent();
        // The ListView found earlier is reused; it still holds the remaining row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
        UserSteps.tap(UserSteps.dialogView(R.id.tv_ui_confirm));
        assertTrue("the last gone too", UserSteps.waitFor(() -> UserSteps.text(messages.getWindow().getDecorView(), "同感") == null));
    }

    @Test
    public void aFirstMedalPostWithNoWordsIsNotSent() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001304"); // has never posted
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMedalDTActivity.class) // as the medal page opens it
                .putExtra("hzUrl", "").putExtra("hzText", "打卡一周");
        AddMedalDTActivity post = UserSteps.open(AddMedalDTActivity.class, intent).get();
        UserSteps.tap(post.findViewById(R.id.go)); // no words written
        SendCircleTipActivity tip = UserSteps.next(SendCircleTipActivity.class); // my first post: the tip asks where to
        UserSteps.tap(tip.findViewById(R.id.tv_send_direct));
        // The tip's result is handed back to the post page by hand, with the tip's intent and
        // result code and no data.
        shadowOf(post).receiveResult(tip.getIntent(), shadowOf(tip).getResultCode(), null);
        assertEquals("请输入分享的内容", ShadowToast.getTextOfLatestToast());
        // Settling first means any send the page made would have reached the backend before the
        // check.
        UserSteps.settle();
        assertTrue("nothing posted", backend.records("inblog").stream().noneMatch(r -> "13800001304".equals(r.get("user_id"))));
    }

    @Test
    public void aReportPastTwoHundredCharactersIsNotSentWithItsEarlierWords() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class) // as a user's page opens it
                .putExtra("key_type", "user").putExtra("key", "13800001303");
        ReportActivity report = UserSteps.open(ReportActivity.class, intent).get();
        EditText words = report.findViewById(R.id.et_content);
        words.setText("他每天私信发广告。".repeat(15)); // 135 characters
        words.append("还冒充客服要转账。".repeat(10)); // then 225
        // A reason is chosen before committing, so the refusal can come only from the length of
        // the description.
        UserSteps.tapNear(UserSteps.shown(report, "诈骗信息"), R.id.layout_jubao);
        UserSteps.tap(report.findViewById(R.id.tv_commit));
        assertEquals("举报描述字数过长", ShadowToast.getTextOfLatestToast());
        UserSteps.settle();
        assertTrue("no report sent with the first 135 characters", backend.records("report").isEmpty());
    }

    @Test
    public void aPostMarkedNotInterestingLeavesTheFeed() throws Exception {
        // Two posts by two different accounts: the first is hidden as not interesting, and the
        // second's author is blocked.
        UserSteps.postAs(backend, "13800001302", "addInblog", "content", "下雨天适合读书", "feeling", "3");
        UserSteps.postAs(backend, "13800001303", "addInblog", "content", "今天跑了五公里", "feeling", "3");
        for (String name : new String[]{"小安", "小宁", "小静"}) {
            Screens.catalog("consultant", "{\"name\":\"" + name + "\",\"type\":\"listener\",\"gender\":\"女\",\"price\":\"9.9\"}");
        }
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");

        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_test).performClick();
        UserSteps.waitFor(() -> home.findViewById(R.id.rcy_hudong) != null
                && ((RecyclerView) home.findViewById(R.id.rcy_hudong)).getAdapter() != null);
        ((RecyclerView) home.findViewById(R.id.rcy_hudong)).scrollToPosition(1);
        UserSteps.tapNear(UserSteps.shown(home, "下雨天适合读书"), R.id.menu); // the post's menu
        // The post's menu is a PopupWindow, and the shadow application keeps the latest one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu shows", menu != null && menu.isShowing());
        UserSteps.tap(menu.getContentView().findViewById(R.id.tv1)); // 不感兴趣

        assertTrue("gone from the feed", UserSteps.waitFor(() -> UserSteps.text(home.getWindow().getDecorView(), "下雨天适合读书") == null));
        UserSteps.tapNear(UserSteps.shown(home, "今天跑了五公里"), R.id.menu); // the next post's menu: block this user
        // tv2 in the second post's menu blocks that post's author.
        UserSteps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv2));
        assertTrue("a blocked user's post leaves the feed", UserSteps.waitFor(() -> UserSteps.text(home.getWindow().getDecorView(), "今天跑了五公里") == null));
    }

    @Test
    public void aListenerCardInTheFeedOpensHerPage() throws Exception {
        for (String name : new String[]{"小安", "小宁", "小静"}) {
            Screens.catalog("consultant", "{\"name\":\"" + name + "\",\"type\":\"listener\",\"gender\":\"女\",\"price\":\"9.9\"}");
        }
        UserSteps.postAs(backend, "13800001302", "addInblog", "content", "下雨天适合读书", "feeling", "3"); // the header shows above posts
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");
        // Logs into the chat SDK with the MD5 of the phone number as the password. onError throws
        // so that a failed login surfaces.
        EMClient.getInstance().login("13800001301", MD5.encrypt2md5("13800001301"), new EMCallBack() { // as the login screen does
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }
        });
        try {
            BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
            home.findViewById(R.id.tab_test).performClick();
            UserSteps.tap(UserSteps.shown(home, "小安")); // the first listener's card

            // waitFor returns whether the condition came true, so its result can be asserted.
            assertTrue("a page opens", UserSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ConsultantDetailsQingYuActivity.class.getName(), page.getComponent().getClassName());
        } finally {
            // Logging out in finally keeps the chat session from carrying into later tests, even
            // when an assertion fails.
            EMClient.getInstance().logout(true, null);
        }
    }

    @Test
    public void aListenerWithNoVoiceIntroPlaysNothing() throws Exception {
        for (String name : new String[]{"小安", "小宁", "小静"}) { // as the sample listeners: no voice intro
            Screens.catalog("consultant", "{\"name\":\"" + name + "\",\"type\":\"listener\",\"gender\":\"女\",\"price\":\"9.9\"}");
        }
        UserSteps.postAs(backend, "13800001302", "addInblog", "content", "下雨天适合读书", "feeling", "3");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");

        Screens.playable(); // a source given to a player would play
        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_test).performClick();
        for (String name : new String[]{"小安", "小宁", "小静"}) { // each card's voice icon: nothing plays, the icon stays
            View card = UserSteps.shown(home, name);
            while (card.findViewById(R.id.img_sex_voice) == null) card = (View) card.getParent();
            UserSteps.tap(card.findViewById(R.id.img_sex_voice));
            assertFalse(name + " plays nothing", card.findViewById(R.id.img_sex_voice_gif).isShown());
            assertTrue(card.findViewById(R.id.img_sex_voice).isShown());
        }
    }

    @Test
    public void anotherUsersAnonymousNameOpensNoProfile() throws Exception {
        // Two anonymous posts: one by the viewer and one by another account.
        UserSteps.postAs(backend, "13800001301", "addInblog", "content", "我也说一句", "feeling", "3", "is_anonymous", "1");
        UserSteps.postAs(backend, "13800001305", "addInblog", "content", "今天跑了五公里", "feeling", "3", "is_anonymous", "1");
        for (String name : new String[]{"小安", "小宁", "小静"}) {
            Screens.catalog("consultant", "{\"name\":\"" + name + "\",\"type\":\"listener\",\"gender\":\"女\",\"price\":\"9.9\"}");
        }
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001301");

        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_test).performClick();
        UserSteps.waitFor(() -> home.findViewById(R.id.rcy_hudong) != null && ((RecyclerView) home.findViewById(R.id.rcy_hudong)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.rcy_hudong)).getAdapter().getItemCount() > 2); // the header and both posts
        ((RecyclerView) home.findViewById(R.id.rcy_hudong)).scrollToPosition(1);
        UserSteps.tapNear(UserSteps.shown(home, "今天跑了五公里"), R.id.name); // another's anonymous post: no page opens
        UserSteps.settle();
        // getNextStartedActivity gives null when no activity has started since the last read.
        assertNull("no profile opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((RecyclerView) home.findViewById(R.id.rcy_hudong)).scrollToPosition(2);
        UserSteps.tapNear(UserSteps.shown(home, "我也说一句"), R.id.name); // my own anonymous post: my page opens
        // The name on the viewer's own anonymous post must open Personal2HomeActivity.
        assertEquals(Personal2HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSquareHomeListsTheOpenGroups() throws Exception {
        // Two groups by another account, both with roomType 0 and start dates in the future.
        UserSteps.postAs(backend, "13800001307", "saveHelpGroupNew", "name", "周五晚安小组", "theme", "睡眠",
                "roomType", "0", "startDate", "2030-03-01", "startTime", "21:00", "endTime", "22:00");
        UserSteps.postAs(backend, "13800001307", "saveHelpGroupNew", "name", "周日读书小组", "theme", "阅读",
                "roomType", "0", "startDate", "2030-03-03", "startTime", "15:00", "endTime", "16:00");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001306");

        MainActivity square = UserSteps.open(MainActivity.class, null).get(); // as the square button on my page opens it
        UserSteps.shown(square, "周五晚安小组");
        UserSteps.shown(square, "周日读书小组");
    }

    @Test
    public void theSquaresFollowingTabShowsItsOwnPage() throws Exception {
        UserSteps.postAs(backend, "13800001306", "followUser", "user_id", "13800001307");
        UserSteps.postAs(backend, "13800001307", "addInblog", "content", "山顶的日出值得早起", "feeling", "3");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001306");

        MainActivity square = UserSteps.open(MainActivity.class, null).get();
        // The square's outer pager holds its home page as child 0. That page has its own pager
        // under the same id, which is found inside it.
        View home = ((ViewPager) square.findViewById(R.id.viewpager)).getChildAt(0);
        ViewPager pages = home.findViewById(R.id.viewpager);
        UserSteps.tap(home.findViewById(R.id.tabbar_ygz_ll)); // 关注
        // Tapping the 关注 tab must select item 2 of the inner pager.
        assertEquals(2, pages.getCurrentItem());
        assertTrue("the Following tab is marked", home.findViewById(R.id.tabbar_ygz_img).isShown());
        assertFalse(home.findViewById(R.id.tabbar_tj_img).isShown());
        UserSteps.shown(home, "山顶的日出值得早起");
    }
}

/*
 * Runs the letter flows under Robolectric against a test backend. One test reads a received letter
 * and answers it through the home, list and writing screens. Another opens an unread letter from
 * its detail page, and a third taps send twice on a short letter. Each test seeds its letters by
 * posting as another user before logging in as the reader. Outcomes are checked in the backend's
 * stored records and its request log, and tearDown closes every screen so none carries into the
 * next test.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.EmailDetailActivity;
import com.bw.diary.ui.activity.EmailSettleStampActivity;
import com.bw.diary.ui.activity.FindFriendsActivity;
import com.bw.diary.ui.activity.LetterListActivity;

/** Letters: a pen-pal's letter shows under the pen-pal tab; the reply goes back with a stamp, whose cost the picker shows. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobTest {
    /**
     * Sent with a plain tap and no confirm step, unlike the short text in the last test. The same
     * string then finds the stored letter.
     */
    private static final String REPLY = "谢谢你的来信。这几天我也开始早睡早起，每天散步半小时，心情比以前平静多了，也希望你一切都好。";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so the records and request counts start empty.
        backend = TestBackend.start(false);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so open screens and dialogs do not leak into the next test.
        UserSteps.closeAll();
    }

    @Test
    public void replyToAPenPal() throws Exception {
        // One stamp set with goods id 31 and a cost of 2. Both numbers are checked later: "x2" in
        // the picker and "31" as the reply's stampId.
        Screens.catalog("stamp", "{\"name\":\"四季\",\"stamps\":[{\"goodsObiectId\":\"31\",\"name\":\"秋叶邮票\",\"letterCostNums\":\"2\"}]}");
        // Posting as the other user and only then logging in makes this letter arrive in the
        // reader's inbox.
        UserSteps.postAs(backend, "13800001802", "submitLetter", "receiverId", "13800001801", "content", "见字如面。最近天气转凉，记得添衣。",
                "stampId", "31");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001801");

        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_penpal).performClick();
        UserSteps.tap(home.findViewById(R.id.add_penpal)); // the first visit's guide: add pen-pals, then come back
        // Reading the next started intent also removes it from Robolectric's queue, so the tap on
        // the pen-pal row starts fresh.
        assertEquals(FindFriendsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The sender's row in the old pen-pal list is found by the name it shows, then tapped.
        UserSteps.tap(UserSteps.shown(home.findViewById(R.id.old_recyclerView), "用户1802"));

        LetterListActivity letters = UserSteps.next(LetterListActivity.class);
        UserSteps.shown(letters, "见字如面");
        UserSteps.tap(letters.findViewById(R.id.write_letters_iv));

        EmailSettleStampActivity write = UserSteps.next(EmailSettleStampActivity.class);
        UserSteps.shown(write, "秋叶邮票");
        UserSteps.tap(write.findViewById(R.id.iv_email)); // the stamp picker: a stamp not owned shows its cost
        // The cost label reads "x" followed by the catalog's letterCostNums, 2.
        assertEquals("x2", ((TextView) UserSteps.dialogView(R.id.tv_letterCostNums)).getText().toString());
        ((EditText) write.findViewById(R.id.et_content)).setText(REPLY);
        UserSteps.tap(write.findViewById(R.id.btn_submit));

        // The send is asynchronous. The test waits until a letter with the reply text is stored
        // and marked sent before reading it.
        UserSteps.waitFor(() -> backend.records("letter").stream().anyMatch(r -> REPLY.equals(r.get("content")) && Boolean.TRUE.equals(r.get("isSend"))));
        Map<String, Object> sent = UserSteps.record(backend, "letter", "content", REPLY);
        assertEquals(true, sent.get("isSend"));
        // The reply goes back to the first letter's sender and carries the catalog stamp's goods
        // id.
        assertEquals("13800001802", sent.get("receiverId"));
        assertEquals("31", sent.get("stampId"));
    }

    @Test
    public void anUnreadLetterShowsAmongAPenPalsLetters() throws Exception {
        // This letter carries no stampId, unlike the one in the first test.
        UserSteps.postAs(backend, "13800001804", "submitLetter", "receiverId", "13800001803", "content", "好久不见，最近还好吗？");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001803");

        // As the pen-pal list does for a pen-pal with a new letter.
        EmailDetailActivity letters = UserSteps.open(EmailDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailDetailActivity.class).putExtra("friendId", "13800001804").putExtra("isNewEmail", 1)).get();
        RecyclerView grid = letters.findViewById(R.id.recyclerView);
        // The list fills after the letters load, so the count is checked only once the adapter has
        // any item. Exactly one is expected, the single letter posted.
        UserSteps.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aShortLetterTappedTwiceIsSentOnce() throws Exception {
        // The same stamp set as the first test. The writing screen is opened directly with the
        // receiver passed as extras.
        Screens.catalog("stamp", "{\"name\":\"四季\",\"stamps\":[{\"goodsObiectId\":\"31\",\"name\":\"秋叶邮票\",\"letterCostNums\":\"2\"}]}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001801");
        EmailSettleStampActivity write = UserSteps.open(EmailSettleStampActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmailSettleStampActivity.class)
                        .putExtra("receiverId", "13800001802").putExtra("receiverName", "用户1802")).get();
        UserSteps.shown(write, "秋叶邮票");
        ((EditText) write.findViewById(R.id.et_content)).setText("最近好吗？");
        // A baseline of submitLetter requests, so only the ones this test causes are counted.
        long before = backend.requests().stream().filter("submitLetter"::equals).count();

        UserSteps.tap(write.findViewById(R.id.btn_submit)); // a short letter: the app asks whether to send it
        Thread.sleep(1100); // the app drops a repeat of the same tap within 1 s
        // Confirms the short-letter prompt, which sends the first copy.
        UserSteps.tap(UserSteps.dialogView(R.id.bt_confirm));
        UserSteps.tap(write.findViewById(R.id.btn_submit)); // tapped again while the letter is on its way
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) { // a second prompt, if one shows, is confirmed too
            if (d.isShowing() && d.findViewById(R.id.bt_confirm) != null) UserSteps.tap(d.findViewById(R.id.bt_confirm));
        }
        UserSteps.waitFor(() -> backend.requests().stream().filter("submitLetter"::equals).count() > before + 1); // or time out with one
        assertEquals("letters sent", 1, backend.requests().stream().filter("submitLetter"::equals).count() - before);
    }
}

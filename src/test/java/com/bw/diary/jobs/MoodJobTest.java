/*
 * Drives the mood check-in through its four screens under Robolectric, then checks the record the
 * backend stored and what the finish screen shows. setUp seeds exactly one mood type and one
 * influencer before logging in, so the first row of each list the screens load is that seeded
 * entry. The second test opens the text screen directly, with the earlier choices passed as intent
 * extras, to check that an emptied text box stops the flow.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.MoodCheck1Activity;
import com.bw.diary.ui.activity.MoodCheck2Activity;
import com.bw.diary.ui.activity.MoodCheck3Activity;
import com.bw.diary.ui.activity.MoodCheckActivity;
import com.bw.diary.ui.activity.MoodCheckFinishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

/** A mood check-in, from the mood picker through moods, influences and text to the saved record. */
@RunWith(RobolectricTestRunner.class)
public class MoodJobTest {
    /**
     * Set in setUp before each test and read after the flow to look up stored "mood" records.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        // Only one mood type and one influencer are seeded, so firstItem on each list picks these,
        // and the saved record's lists are expected to hold just them.
        Screens.catalog("moodtype", "{\"text\":\"平静\"}");
        Screens.catalog("influencer", "{\"text\":\"工作\"}");
        // Login comes after seeding; the screens then load the catalog and save under this user.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000601");
    }

    @Test
    public void checkInSavesTheMoodRecord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoodCheckActivity.class).putExtra("type", "1");
        MoodCheckActivity pick = Screens.open(MoodCheckActivity.class, intent);
        // Settling after the tap lets the label update before it is read; the record this choice
        // leads to is later expected to carry fid "4".
        pick.findViewById(R.id.yy_frly).performClick();
        Screens.settle();
        assertEquals("愉悦", ((TextView) pick.findViewById(R.id.name)).getText().toString());
        // Each go_next starts the next activity and Screens.next picks it up by class, so the
        // order of these blocks must match the order the app opens the screens.
        pick.findViewById(R.id.go_next).performClick();

        MoodCheck1Activity moods = Screens.next(MoodCheck1Activity.class);
        // The list holds only the seeded mood, so tapping its first row selects it before go_next.
        firstItem(moods.findViewById(R.id.recyclerView)).performClick();
        moods.findViewById(R.id.go_next).performClick();

        MoodCheck2Activity things = Screens.next(MoodCheck2Activity.class);
        firstItem(things.findViewById(R.id.recyclerView)).performClick();
        things.findViewById(R.id.go_next).performClick();

        MoodCheck3Activity text = Screens.next(MoodCheck3Activity.class);
        ((EditText) text.findViewById(R.id.mood_content)).setText("加班到很晚，但把事情做完了");
        text.findViewById(R.id.go_next).performClick();

        MoodCheckFinishActivity finish = Screens.next(MoodCheckFinishActivity.class);
        // The finish screen fills its count only after the save has answered, so reading records
        // before this could miss the new one.
        UserSteps.waitFor(() -> ((TextView) finish.findViewById(R.id.count)).length() > 0); // the save has answered
        List<Map<String, Object>> records = backend.records("mood");
        // The record just saved is taken as the last one in the list.
        Map<String, Object> saved = records.get(records.size() - 1);
        assertEquals("4", saved.get("fid"));
        assertEquals(List.of("平静"), saved.get("moods"));
        assertEquals(List.of("工作"), saved.get("influencers"));
        // The typed text is expected back in the view with id createAt.
        assertEquals("加班到很晚，但把事情做完了", ((TextView) finish.findViewById(R.id.createAt)).getText().toString());
        // "第 1 次" is expected because this user has no earlier check-in.
        assertTrue(((TextView) finish.findViewById(R.id.count)).getText().toString().contains("第 1 次"));
    }

    @Test
    public void textTypedThenDeletedIsNotSent() throws Exception {
        // The moods and influencers are JSON array strings, the form the earlier screens are
        // expected to pass on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoodCheck3Activity.class).putExtra("type", "1")
                .putExtra("moods", "[\"平静\"]").putExtra("influencers", "[\"工作\"]");
        MoodCheck3Activity text = Screens.open(MoodCheck3Activity.class, intent);
        EditText field = text.findViewById(R.id.mood_content);
        field.setText("加班到很晚");
        // Typing and then clearing shows it is the field's current content, not a value typed
        // once, that decides whether anything is sent.
        field.setText("");
        text.findViewById(R.id.go_next).performClick();

        // The toast and the lack of any started activity together show the flow stayed on the text
        // screen.
        assertEquals("请填写发生了什么~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Waits until the RecyclerView has laid out a row, then returns that row's bg_llyt view, which
     * takes the click; the assert gives a clear message if the wait ended with no rows.
     */
    private static android.view.View firstItem(android.view.View list) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        UserSteps.waitFor(() -> rv.getChildCount() > 0);
        assertTrue("the list came back empty", rv.getChildCount() > 0);
        return rv.getChildAt(0).findViewById(R.id.bg_llyt);
    }
}

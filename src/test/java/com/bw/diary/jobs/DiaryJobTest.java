/*
 * Robolectric tests that drive the diary screens by clicking their views, then check both the rows
 * the test backend stored under "diary" and the state of the screens. setUp starts a fresh backend
 * for each test, puts one free template in the catalog and logs a user in; several tests log in a
 * different number afterwards. A click that starts a screen is followed by Screens.next (or
 * nextController) to get that new activity. Some tests seed a diary by posting to saveDiaryDetail
 * through OkhttpUtil, wrapped in TestBackend.call, and others rebuild activities with
 * ActivityController.recreate to check what survives a configuration change.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bw.base.utils.URLConfig;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.ui.activity.DiaryDetailsActivity;
import com.bw.diary.ui.activity.DiaryHomeActivity;
import com.bw.diary.ui.activity.DiaryHomeNewActivity;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.activity.DiaryWriteKeChengActivity;
import com.bw.diary.ui.fragment.DiaryWriteEventDialogFragment;
import com.bw.diary.ui.fragment.DiaryWriteIntensityDialogFragment;
import com.bw.diary.ui.fragment.DiaryWriteMoodDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

/** Writing a diary from the diary history screen; the saved diary shows in today's history. */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobTest {
    /**
     * Replaced in each setUp; tests read its stored rows by table name and take the last row as
     * the newest save.
     */
    private Backend backend;

    /**
     * The backend is started before the catalog entry and the login, which both act on it; tests
     * that need another user or template call loginAs or catalog again after this.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        Screens.catalog("template", "{\"typeCn\":\"感恩\",\"iconTitle\":\"三件好事\",\"price\":\"0\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000501");
    }

    @Test
    public void writtenDiaryIsSavedAndListed() throws Exception {
        // Screens.open returns the running home screen, whose edit icon starts the write screen
        // picked up on the next line.
        DiaryHomeActivity home = Screens.open(DiaryHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryHomeActivity.class));
        home.findViewById(R.id.iv_diary_home_edit).performClick();

        DiaryWriteActivity write = Screens.next(DiaryWriteActivity.class);
        ((EditText) write.findViewById(R.id.et_title_diary)).setText("雨天");
        ((EditText) write.findViewById(R.id.et_diary_wirte_mood)).setText("下了一天雨，在家读完了一本书。");
        // Tapping the add-mood row shows the mood picker as a DialogFragment under the tag
        // "dialogFragment"; settle comes first so the show transaction has run before
        // findFragmentByTag.
        write.findViewById(R.id.ll_diary_wirte_add_image_mood).performClick();
        Screens.settle();
        DialogFragment moods = (DialogFragment) write.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        RecyclerView grid = moods.getDialog().findViewById(R.id.rv_diary_mood);
        // Picks the first mood in the grid, child 0 being the first laid-out cell.
        grid.getChildAt(0).performClick();
        moods.getDialog().findViewById(R.id.diary_wirte_mood_sel_complete_tv).performClick();
        Screens.settle();
        write.findViewById(R.id.tv_diary_wirte_complete).performClick();
        Screens.settle();

        // The last row is read as the diary just written, so this relies on the backend listing
        // rows in insertion order.
        List<Map<String, Object>> diaries = backend.records("diary");
        Map<String, Object> saved = diaries.get(diaries.size() - 1);
        assertEquals("雨天", saved.get("title"));
        assertEquals("下了一天雨，在家读完了一本书。", saved.get("content"));
        assertEquals("13800000501", saved.get("user_id"));
        // The write screen closing itself after a successful save is part of the expected result.
        assertTrue(write.isFinishing());

        // Back on home, the history list must be visible and hold exactly this one diary, written
        // by a user with no earlier diaries in this test.
        RecyclerView list = home.findViewById(R.id.rv_diary_home);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void diaryEditedFromItsDetailsIsSaved() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000505");
        Screens.playable();
        String voice = backend.url() + "/files/1/voice.wav"; // a recording the server already holds
        // Seeds a diary whose soundRecording points at a file on the test backend; the response
        // body comes back as a String for the id extraction below.
        String saved = TestBackend.call(cb -> OkhttpUtil.okHttpPost(URLConfig.HOST + "saveDiaryDetail/",
                Map.of("title", "晴天", "content", "去公园走了走。", "feeling", "happy_1", "feelingNumber", "60", "weather", "sunny",
                        "source", "0", "soundRecording", voice), AppNetApi.getHeaderMap(), cb));
        int count = backend.records("diary").size();
        // (?s) lets .* cross line breaks, and the group keeps only the digits of the quoted
        // diaryId; for a body like {"diaryId":"42",...} this yields "42", while a body without a
        // match is returned unchanged.
        String diaryId = saved.replaceAll("(?s).*\"diaryId\":\"(\\d+)\".*", "$1");
        DiaryDetailsActivity.start(RuntimeEnvironment.getApplication(), diaryId);
        DiaryDetailsActivity details = Screens.next(DiaryDetailsActivity.class);
        details.findViewById(R.id.tv_diary_wirte_edit).performClick();

        DiaryWriteActivity write = Screens.next(DiaryWriteActivity.class);
        ((EditText) write.findViewById(R.id.et_diary_wirte_mood)).setText("傍晚又去湖边看了日落。");
        write.findViewById(R.id.tv_diary_wirte_complete).performClick();
        Screens.settle();

        List<Map<String, Object>> diaries = backend.records("diary");
        assertEquals("the diary is edited, not written anew", count, diaries.size());
        assertEquals("傍晚又去湖边看了日落。", diaries.get(diaries.size() - 1).get("content"));
        // The write screen never touched the recording, yet it must still be on the edited diary.
        assertEquals(voice, diaries.get(diaries.size() - 1).get("soundRecording"));
        assertTrue(write.isFinishing());

        // The DTO carries only the id, so the lesson editor has to load the stored text itself for
        // the check below to pass.
        DiaryListBean.DiarysDTO diary = new DiaryListBean.DiarysDTO();
        diary.diaryId = diaryId;
        DiaryWriteKeChengActivity.start(RuntimeEnvironment.getApplication(), diary, 2); // the lesson editor, handed the diary
        DiaryWriteKeChengActivity lesson = Screens.next(DiaryWriteKeChengActivity.class);
        assertEquals("傍晚又去湖边看了日落。", ((EditText) lesson.findViewById(R.id.et_diary_wirte_mood)).getText().toString());
    }

    @Test
    public void aTemplateRowLeftEmptyIsSavedEmpty() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000502");
        // This template's content_json has two rows, ids "1" and "2", which become the keys of the
        // saved content.
        Screens.catalog("template", "{\"typeCn\":\"感恩\",\"iconTitle\":\"两件好事\",\"price\":\"0\","
                + "\"content_json\":[{\"id\":\"1\",\"title\":\"第一件好事\"},{\"id\":\"2\",\"title\":\"第二件好事\"}]}");
        DiaryHomeActivity home = Screens.open(DiaryHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryHomeActivity.class));
        home.findViewById(R.id.iv_diary_home_edit).performClick();

        DiaryWriteActivity write = Screens.next(DiaryWriteActivity.class);
        // Finds the "两件好事" entry in the template list and taps the layout_select control near it,
        // which fills rcy_muban_edit with the template's rows.
        UserSteps.tapNear(UserSteps.shown(write.findViewById(R.id.rcy_muban), "两件好事"), R.id.layout_select);
        Screens.settle();
        RecyclerView rows = write.findViewById(R.id.rcy_muban_edit);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_muban)).setText("朋友请我喝了咖啡");
        write.findViewById(R.id.tv_diary_wirte_complete).performClick();
        Screens.settle();

        List<Map<String, Object>> diaries = backend.records("diary");
        // The content is a JSON object keyed by row id, so the blank row must still appear with ""
        // instead of being dropped.
        assertEquals("the second row was left empty", "{\"1\":\"朋友请我喝了咖啡\",\"2\":\"\"}",
                diaries.get(diaries.size() - 1).get("content"));
    }

    @Test
    public void diaryPagesAreNotDoubledWhenTheScreenIsRebuilt() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000503");
        // One diary is seeded, so the pager should hold exactly one page however often the screen
        // is rebuilt.
        TestBackend.call(cb -> OkhttpUtil.okHttpPost(URLConfig.HOST + "saveDiaryDetail/",
                Map.of("title", "晴天", "content", "去公园走了走。", "feeling", "happy_1", "feelingNumber", "60", "weather", "sunny"), AppNetApi.getHeaderMap(), cb));
        // Built through a controller so the test can recreate the activity; diaries.get() below
        // returns the newest instance.
        ActivityController<DiaryHomeNewActivity> diaries = Robolectric.buildActivity(DiaryHomeNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryHomeNewActivity.class)).setup();
        Screens.settle();
        // Turned twice, as a phone is turned and turned back.
        for (int turn = 0; turn < 2; turn++) {
            diaries.recreate();
            Screens.settle();
        }
        ViewPager pages = diaries.get().findViewById(R.id.vp_diary_home);
        // Both the adapter count and the pager's child views are checked, so pages added again on
        // each rebuild would fail the second check.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals("one page is shown, not one per rebuild", 1, pages.getChildCount());
    }

    @Test
    public void turningThePhoneKeepsTheMoodDialog() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000504");
        // Built with controllers so both activities can be recreated and then destroyed explicitly
        // at the end.
        ActivityController<DiaryHomeActivity> home = Robolectric.buildActivity(DiaryHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryHomeActivity.class)).setup();
        Screens.settle();
        home.get().findViewById(R.id.iv_diary_home_edit).performClick();
        ActivityController<DiaryWriteActivity> write = Screens.nextController(DiaryWriteActivity.class);
        write.get().findViewById(R.id.ll_diary_wirte_add_image_mood).performClick();
        Screens.settle();
        write.recreate(); // the phone is turned
        Screens.settle();
        // The look-up goes through the new activity's fragment manager under the same tag, so the
        // picker must have been restored with it.
        DialogFragment moods = (DialogFragment) write.get().getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertTrue(moods.getDialog().isShowing());
        write.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void pickersAskedToStayOpenOpenAndStay() throws Exception {
        DiaryHomeActivity home = Screens.open(DiaryHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryHomeActivity.class));
        // Made with no mood picked yet, and asked to close neither on back nor on a touch outside.
        for (DialogFragment picker : List.of(new DiaryWriteMoodDialogFragment(false, false),
                new DiaryWriteEventDialogFragment(false, false),
                new DiaryWriteIntensityDialogFragment(false, false))) {
            // Each picker reuses the tag "picker", so each is dismissed before the next one is
            // shown.
            picker.show(home.getSupportFragmentManager(), "picker");
            Screens.settle();
            Dialog dialog = picker.getDialog();
            if (picker instanceof DiaryWriteIntensityDialogFragment) { // opened at 0, the bar's own start
                TextView score = dialog.findViewById(R.id.tv_diary_wirte_intensity_progress);
                assertEquals("0分", score.getText().toString());
                // The score label is moved over the seek bar's thumb, so an x of 0 would mean it
                // was never placed.
                assertTrue("the score sits over the thumb", score.getX() > 0);
            }
            // A back press is sent as a down event followed by an up event, after which each
            // picker must still be showing.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Screens.settle();
            assertTrue(picker.getClass().getSimpleName(), dialog.isShowing());
            // Touches outside must not close the dialog either, as set by the second constructor
            // argument.
            assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
            picker.dismiss();
            Screens.settle();
        }
    }
}

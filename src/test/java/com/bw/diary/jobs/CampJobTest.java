/*
 * Exercises the training-camp screens end to end against a test backend whose catalog each test
 * fills before opening a screen. Catalog entries return their ids, which are fed into later
 * entries and intent extras, so a camp, its programs and its questions link up. Activities are
 * opened through UserSteps, and the tests wait or settle before asserting, since list pages and
 * media arrive asynchronously. The two paging tests post enough items for two pages of ten. They
 * then pull up on the refresh layout and check the adapter count, or the first item of the second
 * page. Every test signs in the same account in setUp and closes all screens in tearDown.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.ui.adapter.TrainAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.ui.activity.BuyMemberQuanActivity;
import com.bw.diary.ui.activity.TrainTopicActivity;
import com.bw.diary.ui.activity.XunLianYingActivity;
import com.bw.diary.ui.activity.XunLianYingChoiceActivity;
import com.bw.diary.ui.activity.XunLianYingTrainActivity;

/** Training camps: the camp list shows a posted camp; its poster page leads on to the admission tickets; the camp picker pages on; the training groups beside it load page after page. */
@RunWith(RobolectricTestRunner.class)
public class CampJobTest {
    /**
     * The backend started in setUp, kept so tests can read its url and the records it has stored.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001201");
    }

    @After
    public void tearDown() throws Exception {
        UserSteps.closeAll();
    }

    @Test
    public void campOpensItsPosterAndTickets() throws Exception {
        // The poster is addressed on the test backend itself, so the camp screen's "detail" extra
        // can be compared with this exact string.
        String poster = backend.url() + "/files/camp-poster.png";
        // The camp's totalPhaseNum of "3" is what the list is expected to render as "共3周".
        Screens.catalog("traincamp", "{\"name\":\"情绪觉察训练营\",\"profile\":\"三周练习觉察情绪\","
                + "\"totalPhaseNum\":\"3\",\"detailPic\":\"" + poster + "\"}");
        Screens.catalog("service", "{\"key\":\"ticket\",\"name\":\"成长小组入场券\",\"price\":\"99\","
                + "\"vipPrice\":\"79\",\"ticketNum\":1,\"intr\":[]}");

        XunLianYingTrainActivity camps = UserSteps.open(XunLianYingTrainActivity.class, null).get();
        UserSteps.shown(camps, "三周练习觉察情绪");
        UserSteps.shown(camps, "共3周");
        UserSteps.tap(UserSteps.shown(camps, "情绪觉察训练营"));

        // Tapping the camp's name is expected to start the camp page, carrying the poster URL
        // through the intent.
        XunLianYingActivity camp = UserSteps.next(XunLianYingActivity.class);
        assertEquals(poster, camp.getIntent().getStringExtra("detail"));
        UserSteps.tap(camp.findViewById(R.id.layout_taoke));
        BuyMemberQuanActivity ticket = UserSteps.next(BuyMemberQuanActivity.class);
        UserSteps.shown(ticket, "成长小组入场券");
        // With price 99 and ticketNum 1 the pack costs 99 × 1 = 99; the vipPrice of 79 is not what
        // this screen shows.
        UserSteps.shown(ticket, "¥99"); // the pack's price: price x ticketNum
    }

    @Test
    public void theNextPageOfTrainingGroupsJoinsTheFirst() throws Exception {
        // Twelve groups are posted by a second account so the list needs more than one page of
        // ten.
        for (int i = 1; i <= 12; i++) {
            UserSteps.postAs(backend, "13800001202", "saveHelpGroupNew", "name", "成长小组" + i, "theme", "成长",
                    "roomType", "1", "startDate", "2030-03-01", "startTime", "20:00", "endTime", "21:00");
        }
        // The total is read back from the backend rather than assumed to be 12, since other
        // records may already exist.
        int total = backend.records("group").size();

        XunLianYingTrainActivity camps = UserSteps.open(XunLianYingTrainActivity.class, null).get();
        RecyclerView groups = camps.findViewById(R.id.rcy_train);
        // The first page must be complete, with exactly ten groups, before the pull, or the later
        // count would mix pages.
        assertTrue(UserSteps.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 10));
        ((RecyclerView) camps.findViewById(R.id.rcy_xilie)).scrollBy(0, 100_000); // past the camps above the pull
        UserSteps.dragUp(camps.findViewById(R.id.refreshLayout)); // a finger pulls up for the next page
        UserSteps.settle();
        // For 12 groups, page 1 holds 10 and page 2 the remaining 2, so min(12, 20) = 12; the cap
        // of 20 covers a backend holding more.
        assertEquals(Math.min(total, 20), groups.getAdapter().getItemCount()); // page 2 follows page 1
    }

    @Test
    public void anUnboughtCampsTopicEndsTheSessionWithAFullBar() throws Exception {
        // The camp has a price and no purchase is recorded for the signed-in account, which makes
        // it the unbought case the test name describes.
        String camp = Screens.catalog("traincamp", "{\"title\":\"正念呼吸训练\",\"price\":\"9.9\"}");
        String program = Screens.catalog("trainprogram", "{\"trainCampId\":\"" + camp + "\",\"title\":\"第一课\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTopicActivity.class)
                .putExtra("trainProgramId", program).putExtra("title", "第一课");
        TrainTopicActivity topic = UserSteps.open(TrainTopicActivity.class, intent).get();
        SeekBar bar = topic.findViewById(R.id.seekbar);
        // A full bar means progress 100, the SeekBar's default maximum.
        assertTrue(UserSteps.waitFor(() -> bar.getProgress() == 100));
    }

    @Test
    public void aTopicLineWithTextAndButtonsShowsItsText() throws Exception {
        String program = Screens.catalog("trainprogram", "{\"title\":\"第二课\"}");
        // The line is of type "1" and carries both a contents list and a buttons list; the test
        // checks only that the content's title is rendered.
        Screens.catalog("trainquestion", "{\"trainprogram_id\":\"" + program + "\",\"questionIdx\":1,\"questionNums\":2,"
                + "\"usertrainquestion\":[{\"type\":\"1\",\"contents\":[{\"title\":\"你好\"}],"
                + "\"buttons\":[{\"title\":\"开始今天的练习\"}]}]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTopicActivity.class)
                .putExtra("trainProgramId", program).putExtra("title", "第二课");
        TrainTopicActivity topic = UserSteps.open(TrainTopicActivity.class, intent).get();
        UserSteps.shown(topic, "你好");
    }

    @Test
    public void aRecordingThatReportsNoLengthPlays() throws Exception {
        String audio = backend.url() + "/files/live.mp3";
        ShadowMediaPlayer.MediaInfo live = new ShadowMediaPlayer.MediaInfo(0, 0); // a stream: no length, still playing at 10 s
        // The info event scheduled at 10 000 ms gives the fake player something pending well past
        // the 3 s the test waits, even though it reports no length.
        live.scheduleInfoAtOffset(10_000, MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 0);
        // Registering the media info under the same URL that the question carries is what lets the
        // shadow MediaPlayer accept that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), live);
        String program = Screens.catalog("trainprogram", "{\"title\":\"第三课\"}");
        Screens.catalog("trainquestion", "{\"trainprogram_id\":\"" + program + "\",\"questionIdx\":1,\"questionNums\":2,"
                + "\"usertrainquestion\":[{\"type\":\"9\",\"title\":\"听一段录音\",\"audio\":\"" + audio + "\"}]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTopicActivity.class)
                .putExtra("trainProgramId", program).putExtra("title", "第三课");
        TrainTopicActivity topic = UserSteps.open(TrainTopicActivity.class, intent).get();
        UserSteps.shown(topic, "听一段录音");
        UserSteps.tap(topic.findViewById(R.id.iv_play_record));
        // Advancing the main looper by 3 s drives the playback timer, so the elapsed time reads
        // "00:03" even though the clip has no known length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UserSteps.shown(topic, "00:03");
    }

    @Test
    public void aPageRefusedWhileSignedOutComesWithTheNextPull() throws Exception {
        // Twenty camps make exactly two full pages of ten, so the second page is certain to exist
        // when the pull happens.
        for (int i = 1; i <= 20; i++) Screens.catalog("traincamp", "{\"name\":\"选择营第" + i + "期\"}");
        XunLianYingChoiceActivity choice = UserSteps.open(XunLianYingChoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XunLianYingChoiceActivity.class).putExtra("name", -1)).get(); // as a new group series opens it
        RecyclerView camps = choice.findViewById(R.id.rcy_xilie);
        assertTrue(UserSteps.waitFor(() -> camps.getAdapter() != null && camps.getAdapter().getItemCount() == 10));

        // Scrolling to position 9, the last item of page one, puts the list at its end so the
        // pull-up asks for page two.
        camps.scrollToPosition(9); // the user reads to the end of the first page
        TestBackend.call(cb -> AppNetApi.logOut("1", cb)); // the session ends elsewhere: the next page is refused
        UserSteps.dragUp(choice.findViewById(R.id.refreshLayout));
        UserSteps.settle();
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001201"); // signed in again, the user pulls once more
        UserSteps.dragUp(choice.findViewById(R.id.refreshLayout));

        // Page two is fetched directly with page "2" and size "10" so its first id is known
        // independently of the screen.
        List<TrainingCampBean.DataDTO> second = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getTrainingCampList("2", "10", cb)), TrainingCampBean.class).data;
        TrainAdapter adapter = (TrainAdapter) camps.getAdapter();
        assertTrue("the next page comes", UserSteps.waitFor(() -> adapter.getItemCount() > 10));
        // Adapter index 10 is the first slot after page one; matching it to page two's first id
        // shows the refused page was fetched again, neither skipped nor shifted.
        assertEquals(second.get(0).id, adapter.data.get(10).id);
    }
}

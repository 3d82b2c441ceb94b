/*
 * Robolectric tests of the mutual-help group flows, each seeding groups through UserSteps.postAs
 * as a leader number, then signing in as another user both to the app and to the Hyphenate
 * EMClient and driving the group screens by tapping views found by text or id. Group ids come from
 * the saveHelpGroupNew response, and most tests open GroupDetailsInActivity with that id as
 * "planId" and type 3, then tap "立即进入" to reach ChatGroupActivity. Results are checked against
 * backend records, on-screen text or toast text. setUp gives every test a fresh backend, and
 * tearDown closes the screens and logs out of EMClient so the next signIn starts from a logged-out
 * client.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.chat.CreatGroupActivity;
import com.bw.diary.chat.CreatGroupXiLieActivity;
import com.bw.diary.chat.view.GroupEndActivity;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.ui.activity.BetterCareActivity;
import com.bw.diary.ui.activity.ChoiceSendFriendsActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.GroupWriteNoteActivity;
import com.bw.diary.ui.activity.SearchGroupRoomActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/** Mutual-help groups: a paid group is ordered and stays closed until paid; then the room opens and takes a message; who enters a free group is one of its members;
 * a member's note after a session shows in the community feed and on its share card, and one on a template without a vote is posted too;
 * a rule ticked in the sign-up sheet stays ticked when the sheet scrolls. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {
    /**
     * Replaced in each setUp; tests seed it with postAs and read its records back with
     * UserSteps.record.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(false);
    }

    /**
     * Runs after each test, closing open screens first and then logging out of the IM client that
     * signIn logged in.
     */
    @After
    public void tearDown() throws Exception {
        UserSteps.closeAll();
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void signUpForAPaidGroupAndTalkInItsRoom() throws Exception {
        // The leader, 13800001502, creates the group; singlePrice 99 makes it a paid group.
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周末正念小组", "theme", "正念",
                "roomType", "1", "singlePrice", "99", "startDate", "2030-02-01", "startTime", "20:00", "endTime", "21:00");
        // If the id arrives as a double such as 12.0, String.valueOf gives "12.0" and removing
        // ".0" leaves "12", the form the screens take.
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsInActivity.class)
                .putExtra("planId", group).putExtra("type", 3);
        ActivityController<GroupDetailsInActivity> controller = UserSteps.open(GroupDetailsInActivity.class, intent);
        GroupDetailsInActivity details = controller.get();
        UserSteps.shown(details, "周末正念小组");
        // pay_price is tapped once before the agreement box is ticked and once after, and only
        // then is an order looked up.
        UserSteps.tap(UserSteps.shown(details, "立即报名"));
        UserSteps.tap(UserSteps.dialogView(R.id.tv_obtain_simi));
        UserSteps.tap(UserSteps.dialogView(R.id.pay_price));
        ((CheckBox) UserSteps.dialogView(R.id.cb_agree_deal)).setChecked(true);
        UserSteps.tap(UserSteps.dialogView(R.id.pay_price));

        // The order is found by its target group and must stay unpaid until the backend is told
        // otherwise.
        Map<String, Object> order = UserSteps.record(backend, "order", "target", group);
        assertEquals("unpaid", order.get("status"));
        controller.pause().resume(); // the page reloads: still to be paid
        UserSteps.settle();
        // While unpaid, the sign-up button still shows the price followed by "立即报名".
        assertEquals("¥99立即报名", ((TextView) details.findViewById(R.id.sig_up)).getText().toString());

        // After the backend marks the order paid, a pause and resume reloads the page, which must
        // now offer entry to the room.
        backend.markPaid(String.valueOf(order.get("id")));
        controller.pause().resume();
        UserSteps.tap(UserSteps.shown(details, "立即进入"));
        ChatGroupActivity room = UserSteps.next(ChatGroupActivity.class);
        UserSteps.shown(room, "周末正念小组");
        ((EditText) room.findViewById(R.id.et_group_input)).setText("大家好，第一次来");
        UserSteps.tap(room.findViewById(R.id.tv_group_send));
        UserSteps.shown(room, "大家好，第一次来");
    }

    @Test
    public void whoEntersAFreeGroupCountsAmongItsMembers() throws Exception {
        // No singlePrice is given, so the group is free and the signed-in user can enter directly.
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周日读书小组", "theme", "阅读",
                "roomType", "1", "startDate", "2030-02-02", "startTime", "20:00", "endTime", "21:00");
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsInActivity.class)
                .putExtra("planId", group).putExtra("type", 3);
        GroupDetailsInActivity details = UserSteps.open(GroupDetailsInActivity.class, intent).get();
        UserSteps.tap(UserSteps.shown(details, "立即进入"));
        ChatGroupActivity room = UserSteps.next(ChatGroupActivity.class);
        UserSteps.shown(room, "成员 2"); // the leader and the one who came in
    }

    @Test
    public void aShortTextWithTheRecallWordsShowsInTheRoom() throws Exception {
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周三散步小组", "theme", "散步",
                "roomType", "1", "startDate", "2030-02-03", "startTime", "20:00", "endTime", "21:00");
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsInActivity.class)
                .putExtra("planId", group).putExtra("type", 3);
        UserSteps.tap(UserSteps.shown(UserSteps.open(GroupDetailsInActivity.class, intent).get(), "立即进入"));
        ChatGroupActivity room = UserSteps.next(ChatGroupActivity.class);
        ((EditText) room.findViewById(R.id.et_group_input)).setText("我撤回了一条消息");
        UserSteps.tap(room.findViewById(R.id.tv_group_send));
        UserSteps.shown(room, "撤回了一条消息");
    }

    @Test
    public void aClearedGroupNameIsAskedForAgain() throws Exception {
        signIn();
        CreatGroupActivity create = UserSteps.open(CreatGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreatGroupActivity.class)).get();
        ((EditText) create.findViewById(R.id.group_titler)).setText("周四读书小组");
        ((EditText) create.findViewById(R.id.group_titler)).setText("");
        ((EditText) create.findViewById(R.id.group_content)).setText("一起读书");
        UserSteps.tap(create.findViewById(R.id.go));
        assertEquals("请输入小组名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutTheTopicSectionPublishesAGroup() throws Exception {
        // The description typed in group_content must be saved as the group's "theme".
        signIn(); // a plain user: the price, label, type and topic sections are hidden
        CreatGroupActivity create = UserSteps.open(CreatGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreatGroupActivity.class)).get();
        ((EditText) create.findViewById(R.id.group_titler)).setText("周四散步小组");
        ((EditText) create.findViewById(R.id.group_content)).setText("饭后一起走走");
        UserSteps.tap(create.findViewById(R.id.go));
        assertEquals("饭后一起走走", UserSteps.record(backend, "group", "name", "周四散步小组").get("theme"));
    }

    @Test
    public void aSeriesGroupKeepsItsPickedDateTimesAndQuestion() throws Exception {
        signIn();
        // Opened with no intent, as this screen needs no extras.
        CreatGroupXiLieActivity create = UserSteps.open(CreatGroupXiLieActivity.class, null).get();
        ((EditText) create.findViewById(R.id.group_titler)).setText("正念系列小组");
        ((EditText) create.findViewById(R.id.question1_title)).setText("最近睡得好吗");
        for (int id : new int[]{R.id.open_date, R.id.open_time, R.id.end_date}) { // each picker opens on now: its OK keeps that
            UserSteps.tap(create.findViewById(id));
            UserSteps.tap(UserSteps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        }
        UserSteps.tap(create.findViewById(R.id.layout_choice_train));
        // Picking a camp starts an activity for result; the test answers it directly with result
        // code 200 and a camp DTO.
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        TrainingCampBean.DataDTO camp = new TrainingCampBean.DataDTO();
        camp.id = 7;
        camp.name = "正念训练营";
        shadowOf(create).receiveResult(asked, 200, new Intent().putExtra("train", camp)); // the camp picker's confirm
        UserSteps.tap(create.findViewById(R.id.go));
        Map<String, Object> group = UserSteps.record(backend, "group", "name", "正念系列小组");
        // The stored dates and times must equal what the pickers left in the views; end_date's
        // text is saved as "endTime".
        assertEquals(((TextView) create.findViewById(R.id.open_date)).getText().toString(), group.get("startDate"));
        assertEquals(((TextView) create.findViewById(R.id.open_time)).getText().toString(), group.get("startTime"));
        assertEquals(((TextView) create.findViewById(R.id.end_date)).getText().toString(), group.get("endTime"));
        // Three question slots are joined with commas, so one filled and two empty slots give
        // "最近睡得好吗,,".
        assertEquals("最近睡得好吗,,", group.get("iceQuestion"));
    }

    @Test
    public void selectAllInTheChosenFriendsDialogAfterUntickingEachOne() throws Exception {
        Map<?, ?> made = UserSteps.postAs(backend, "13800001503", "saveHelpGroupNew", "name", "周三冥想小组", "theme", "冥想",
                "roomType", "1", "startDate", "2030-02-03", "startTime", "20:00", "endTime", "21:00");
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        // A second user, 13800001504, enters the room, and the list is then opened as the leader,
        // 13800001503.
        UserSteps.postAs(backend, "13800001504", "checkEnterRoom", "groupId", group);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001503");

        ChoiceSendFriendsActivity choice = UserSteps.open(ChoiceSendFriendsActivity.class, null).get();
        ViewGroup rows = choice.findViewById(R.id.rcy_send);
        // Waits for the two rows to load before they are tapped.
        UserSteps.waitFor(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        // Both rows are ticked, then img_all opens the dialog listing the chosen friends.
        UserSteps.tap(first);
        UserSteps.tap(second);
        UserSteps.tap(choice.findViewById(R.id.img_all));
        ViewGroup chosen = (ViewGroup) UserSteps.dialogView(R.id.rcy_friends_list);
        first = chosen.getChildAt(0);
        second = chosen.getChildAt(1);
        // Each chosen friend is unticked in the dialog, leaving none ticked and the counter text
        // without a number.
        UserSteps.tap(first);
        UserSteps.tap(second);
        TextView count = (TextView) UserSteps.dialogView(R.id.tv_check);
        assertEquals("选中", count.getText().toString());
        UserSteps.tap(UserSteps.dialogView(R.id.img_all)); // with none ticked, the icon ticks them all
        // Ticking all again must count both friends, "选中(2)".
        assertEquals("选中(2)", count.getText().toString());
    }

    @Test
    public void aNewSearchWordAfterLoadingMoreFindsItsRooms() throws Exception {
        UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周五正念小组", "theme", "正念",
                "roomType", "1", "startDate", "2030-02-04", "startTime", "20:00", "endTime", "21:00");
        UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "晨间冥想小组", "theme", "冥想",
                "roomType", "1", "startDate", "2030-02-05", "startTime", "07:00", "endTime", "08:00");
        signIn();

        SearchGroupRoomActivity search = UserSteps.open(SearchGroupRoomActivity.class, null).get(); // as the room list's search opens it
        EditText input = search.findViewById(R.id.title_search_input);
        View rooms = search.findViewById(R.id.rcy_all_group);
        // The first word finds its room, and a drag up asks for the next page of that search.
        input.setText("周五正念小组");
        UserSteps.shown(rooms, "周五正念小组");
        View pull = search.findViewById(R.id.refreshLayout); // a finger drags the list up: the next page is asked for
        UserSteps.dragUp(pull);
        UserSteps.settle();

        // A new word must restart the search, so the second room is found despite the page loaded
        // for the old word.
        input.setText("晨间冥想小组");
        UserSteps.shown(rooms, "晨间冥想小组");
    }

    /** The user signs in to the app and to IM, as the login screen does. */
    private static void signIn() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001501");
        // The IM password is the MD5 of the phone number; a failed login raises an AssertionError
        // from the callback.
        EMClient.getInstance().login("13800001501", MD5.encrypt2md5("13800001501"), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }
        });
    }

    @Test
    public void theOnlineListKeepsItsFirstPageWhenTheNextLoads() throws Exception {
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周六晨跑小组", "theme", "跑步",
                "roomType", "1", "startDate", "2030-02-06", "startTime", "07:00", "endTime", "08:00");
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        // Numbers 13800001510 to 13800001520 give eleven members; with the leader and the
        // signed-in user who enters below that makes 13.
        for (int i = 10; i <= 20; i++) UserSteps.postAs(backend, "138000015" + i, "checkEnterRoom", "groupId", group);
        signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsInActivity.class)
                .putExtra("planId", group).putExtra("type", 3);
        UserSteps.tap(UserSteps.shown(UserSteps.open(GroupDetailsInActivity.class, intent).get(), "立即进入"));
        ChatGroupActivity room = UserSteps.next(ChatGroupActivity.class);
        UserSteps.tap(room.findViewById(R.id.tv_group_online));
        RecyclerView online = (RecyclerView) UserSteps.dialogView(R.id.recyclerView);
        UserSteps.waitFor(() -> online.getAdapter().getItemCount() == 10); // the first page of the 13 in the room
        // Scrolled to the last of the first ten so the drag below reaches the list's end.
        online.scrollToPosition(9);
        View pull = UserSteps.dialogView(R.id.refreshLayout); // at the end of the list a finger drags it up: the next page
        UserSteps.dragUp(pull);
        UserSteps.settle();
        // Thirteen items mean the first ten were kept and the remaining three appended, not the
        // page replaced.
        assertEquals(13, online.getAdapter().getItemCount());
    }

    @Test
    public void aNoteWrittenAfterTheGroupShowsInTheCommunityFeed() throws Exception {
        // The survey template has a strength question, a two-option vote, one single choice and
        // one open question; "periods" 2 is shown as "第2期小组会" in the feed.
        Screens.catalog("survey", "{\"topic\":\"周二倾诉小组\",\"periods\":\"2\",\"strength\":{\"title\":\"今天放松了多少？\",\"sub_title\":\"1-10分\"},"
                + "\"vote\":{\"title\":\"最喜欢的环节？\",\"content\":[{\"id\":\"1\",\"option\":\"破冰\"},{\"id\":\"2\",\"option\":\"分享\"}]},"
                + "\"choices\":[{\"id\":\"1\",\"type\":\"single\",\"title\":\"还想再来吗？\",\"content\":[{\"id\":\"1\",\"option\":\"想来\"},{\"id\":\"2\",\"option\":\"再看看\"}]}],"
                + "\"questions\":[{\"id\":\"1\",\"option\":\"今天有什么收获？\"}]}");
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周二倾诉小组", "theme", "倾诉",
                "roomType", "1", "startDate", "2030-02-07", "startTime", "20:00", "endTime", "21:00");
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        // The signed-in user, 13800001501, enters the room first through the API, so the note is
        // written by a member.
        UserSteps.postAs(backend, "13800001501", "checkEnterRoom", "groupId", group);
        signIn();

        // the member has left the room: its end page offers to write the note
        GroupEndActivity end = UserSteps.open(GroupEndActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupEndActivity.class)
                .putExtra("title", "周二倾诉小组").putExtra("groupId", group)).get();
        UserSteps.tap(end.findViewById(R.id.tv_share_write));
        GroupWriteNoteActivity write = UserSteps.next(GroupWriteNoteActivity.class);
        UserSteps.shown(write, "还想再来吗？");
        UserSteps.tap(write.findViewById(R.id.layout_seven));
        // Votes for "分享" by tapping the layout_all button in its row.
        UserSteps.tapNear(UserSteps.shown(write, "分享"), R.id.layout_all); // the vote row's button
        UserSteps.tapNear(UserSteps.shown(write, "再看看"), R.id.layout_label); // the choice tag
        ((EditText) ((RecyclerView) write.findViewById(R.id.rcy_group_question)).getChildAt(0).findViewById(R.id.et)).setText("说出来轻松多了");
        UserSteps.tap(write.findViewById(R.id.tv_fabu));
        // The published note has to be stored in "inblog" under this group's id.
        UserSteps.record(backend, "inblog", "groupId", group);

        for (String name : new String[]{"小安", "小宁", "小静"}) { // the feed's header shows three listeners
            Screens.catalog("consultant", "{\"name\":\"" + name + "\",\"type\":\"listener\",\"gender\":\"女\",\"price\":\"9.9\"}");
        }
        BetterCareActivity home = UserSteps.open(BetterCareActivity.class, null).get();
        home.findViewById(R.id.tab_test).performClick();
        // Waits until the feed tab has created its list and set an adapter before scrolling it.
        UserSteps.waitFor(() -> home.findViewById(R.id.rcy_hudong) != null
                && ((RecyclerView) home.findViewById(R.id.rcy_hudong)).getAdapter() != null);
        ((RecyclerView) home.findViewById(R.id.rcy_hudong)).scrollToPosition(1); // past the header: the newest post, the note
        UserSteps.shown(home, "第2期小组会");
        UserSteps.shown(home, "今天放松了多少？");
        UserSteps.shown(home, "再看看");
        UserSteps.shown(home, "1  (100%)"); // the one vote, the member's own
        UserSteps.shown(home, "说出来轻松多了");
        // Tapping share must open a card that repeats the note's strength question.
        UserSteps.tap(UserSteps.dialogView(R.id.tv_share)); // back home after writing, the app offers the note's share card
        UserSteps.shown(UserSteps.dialogView(R.id.layout_share), "今天放松了多少？");
    }

    @Test
    public void aNoteOnATemplateWithoutAVoteIsPosted() throws Exception {
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周四夜谈小组", "theme", "倾诉",
                "roomType", "1", "startDate", "2030-02-14", "startTime", "20:00", "endTime", "21:00");
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        // This survey is bound to the group by "groupId" and has an empty vote title and no vote
        // options.
        Screens.catalog("survey", "{\"groupId\":\"" + group + "\",\"topic\":\"周四夜谈小组\",\"periods\":\"1\","
                + "\"strength\":{\"title\":\"今天放松了多少？\",\"sub_title\":\"1-10分\"},\"vote\":{\"title\":\"\",\"content\":[]},"
                + "\"choices\":[{\"id\":\"1\",\"type\":\"single\",\"title\":\"还想再来吗？\",\"content\":[{\"id\":\"1\",\"option\":\"想来\"}]}],"
                + "\"questions\":[{\"id\":\"1\",\"option\":\"今天有什么收获？\"}]}");
        signIn();

        GroupWriteNoteActivity write = UserSteps.open(GroupWriteNoteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupWriteNoteActivity.class).putExtra("groupId", group)).get();
        UserSteps.shown(write, "还想再来吗？");
        // Picks a strength of 5, the value checked in the stored note.
        UserSteps.tap(write.findViewById(R.id.layout_five));
        UserSteps.tapNear(UserSteps.shown(write, "想来"), R.id.layout_label);
        UserSteps.tap(write.findViewById(R.id.tv_fabu)); // this template asks for no vote
        // Posting must succeed although no vote was cast, with strength saved as "5".
        assertEquals("5", UserSteps.record(backend, "inblog", "groupId", group).get("strength"));
    }

    @Test
    public void aRuleTickedInTheTicketSheetStaysTickedAfterScrollingAway() throws Exception {
        StringBuilder rules = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // Builds eight rules such as {"title":"第1条","content":["守时","保密","尊重"]}, joined by
            // commas and placed in a JSON array below.
            rules.append(i == 1 ? "" : ",").append("{\"title\":\"第").append(i).append("条\",\"content\":[\"守时\",\"保密\",\"尊重\"]}");
        }
        // status 2 and isticket true make the details page offer "免费报名", which opens the rule
        // sheet.
        Map<?, ?> made = UserSteps.postAs(backend, "13800001502", "saveHelpGroupNew", "name", "周五守约小组", "theme", "成长",
                "roomType", "1", "startDate", "2030-02-21", "startTime", "20:00", "endTime", "21:00",
                "status", "2", "isticket", "true", "notice_content", "[" + rules + "]"); // open for sign-up, free, its rules shown first
        String group = String.valueOf(((Map<?, ?>) made.get("data")).get("id")).replace(".0", "");
        signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsInActivity.class)
                .putExtra("planId", group).putExtra("type", 3);
        UserSteps.tap(UserSteps.shown(UserSteps.open(GroupDetailsInActivity.class, intent).get(), "免费报名"));
        RecyclerView sheet = (RecyclerView) UserSteps.dialogView(R.id.rcy_rule);
        UserSteps.waitFor(() -> sheet.getChildCount() > 0);
        ImageView first = sheet.getChildAt(0).findViewById(R.id.img_check);
        UserSteps.tap(first);
        // A scroll far longer than the sheet takes it to the end, so the first row's view is
        // recycled.
        sheet.scrollBy(0, 100_000); // down past the other rules
        UserSteps.settle();
        sheet.scrollBy(0, -100_000); // and back up
        UserSteps.settle();
        // Row 0 may now be a rebound view, so the ticked icon has to come from the stored tick
        // state and not from the old view.
        ImageView again = sheet.getChildAt(0).findViewById(R.id.img_check);
        assertEquals(R.drawable.icon_group_ticket_select, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}

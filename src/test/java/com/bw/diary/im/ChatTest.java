/*
 * Robolectric tests of the IM screens. Each test logs one or two accounts into the test backend
 * and the IM client, then opens the chat or conversation list through its own start method. A
 * plain caller activity captures the started intent, and the screen is built from it. idle drains
 * the main looper with short real sleeps so asynchronous replies can land, and findText walks a
 * view tree for an exact text. Switching accounts means logging the first one out, and tearDown
 * logs the IM client out after each test.
 */
package com.bw.diary.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.ChatFragment;
import com.bw.diary.im.chat.ConversationListFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.ac.ChatAssistantActivity;
import com.bw.diary.im.chat.ac.ConversationNewListActivity;
import com.bw.diary.im.chat.utils.MD5;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallKitListener;
import com.hyphenate.easecallkit.base.EaseCallKitTokenCallback;

import host.TestBackend;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Two accounts chat through the app's chat screen; the receiver finds the text in its conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The phone numbers serve as IM user ids and, through MD5 in logIn, as the source of the
     * passwords.
     */
    private static final String ALICE = "13900000101";
    private static final String BOB = "13900000102";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start(false);
    }

    @After
    public void tearDown() {
        EMClient.getInstance().logout(true, null);
    }

    @Test
    public void textReachesTheOthersConversationListUnread() throws Exception {
        logIn(ALICE);
        // A bare activity whose recorded start yields the intent that actionStart built.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.actionStart(caller, BOB, 1, "", "", null, null);
        // Building from that intent passes in the extras that actionStart put in.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        ChatFragment fragment = null;
        // The fragment is found by type among the added fragments, so the test depends on no tag
        // or container id.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) fragment = (ChatFragment) f;
        }
        assertNotNull("chat fragment", fragment);
        ((TextView) chat.findViewById(R.id.et_send)).setText("hello bob"); // typed and sent as a user does
        // Sending through the button exercises the path a user takes, not the SDK call.
        chat.findViewById(R.id.send_btn).performClick();
        idle();
        // Searches only the message list, so the match is the sent bubble and not the input field.
        assertNotNull("own message shown", findText(fragment.chatLayout.getChatMessageListLayout(), "hello bob"));
        // Logs Alice out so Bob can log into the same client.
        EMClient.getInstance().logout(true, null);

        logIn(BOB);
        ConversationNewListActivity.actionStart(caller);
        Activity list = Robolectric.buildActivity(ConversationNewListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        View root = list.getWindow().getDecorView();
        // findText needs an exact match on the whole text, so the row's preview must be the
        // message itself.
        TextView text = findText(root, "hello bob");
        assertNotNull("conversation row with the text", text);
        // The walk climbs from the text to the RecyclerView's direct child, which is the whole
        // row, so the badge search stays within this conversation.
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // A TextView reading exactly 1 inside the row stands for the unread count after one
        // message.
        assertNotNull("unread count 1", findText(row, "1"));
    }

    @Test
    public void longPressOnAConversationShowsItsMenuWithoutOpeningTheChat() throws Exception {
        logIn(ALICE);
        // Sent through the SDK rather than the screen, since only a row in Bob's list is needed.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTextSendMessage("hi bob", BOB));
        EMClient.getInstance().logout(true, null);
        logIn(BOB);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationNewListActivity.actionStart(caller);
        Activity list = Robolectric.buildActivity(ConversationNewListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        View row = findText(list.getWindow().getDecorView(), "hi bob");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Both events share the down time t; the up event carries t + 1000 as its event time.
        long t = SystemClock.uptimeMillis(); // a finger held on the row, then lifted
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // One second on the looper clock lets the long-press callback, posted on touch down, fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertNotNull("the menu shows", ShadowDialog.getLatestDialog());
        // The long press must not also count as a tap: no activity may have been started from the
        // list.
        assertNull("no chat opened", shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theFirstPageOfConsultantsShowsAsAStripOverTheConversations() throws Exception {
        logIn(ALICE);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTextSendMessage("hi carol", "13900000103")); // a row, not the empty view
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationNewListActivity.actionStart(caller);
        ConversationNewListActivity list = Robolectric.buildActivity(ConversationNewListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Asks for page 1 directly on each conversation list fragment the screen holds.
            if (f instanceof ConversationListFragment) ((ConversationListFragment) f).getConsultantList(1);
        }
        // Up to 100 idle calls, each about 300 ms of real time, until the strip appears in the
        // view tree.
        for (int i = 0; i < 100 && list.findViewById(R.id.rcy_msg_zxs) == null; i++) idle();
        assertNotNull("the consultant strip", list.findViewById(R.id.rcy_msg_zxs));
    }

    @Test
    public void avatarTapInAChatWithAUserWhoIsNoConsultantStaysInTheChat() throws Exception {
        logIn(ALICE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.actionStart(caller, BOB, 1, "", "", null, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        // The only check is that the chat does not finish, whatever the lookup for BOB returns.
        chat.findViewById(R.id.head_tv).performClick();
        idle();
        assertEquals(false, chat.isFinishing());
    }

    @Test
    public void avatarTapInTheAssistantChatStaysInTheChat() throws Exception {
        logIn(ALICE);
        // Started with explicit extras rather than a start helper; the conversation id and chat
        // type are all the screen receives.
        Intent intent = new Intent(app, ChatAssistantActivity.class).putExtra("conversationId", "10112341111").putExtra("chatType", 1);
        ChatAssistantActivity chat = Robolectric.buildActivity(ChatAssistantActivity.class, intent).setup().get();
        idle();
        chat.findViewById(R.id.head_tv).performClick();
        idle();
        assertEquals(false, chat.isFinishing());
    }

    @Test
    public void aCallInTheChatGetsItsTokenFromTheBackend() throws Exception {
        logIn(ALICE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.actionStart(caller, BOB, 1, "", "", null, null);
        Robolectric.buildActivity(ChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        idle();
        // Reads by reflection the listener that the chat screen registered in the call kit's
        // private field, so the test depends on that field name.
        Field field = EaseCallKit.class.getDeclaredField("listener"); // the chat screen's call listener, as the call kit holds it
        field.setAccessible(true);
        // A one-element array lets the anonymous callback write back a result; the token request
        // is then called directly, as the call kit would call it when a call starts.
        String[] token = new String[1];
        ((EaseCallKitListener) field.get(EaseCallKit.getInstance())).onGenerateToken(ALICE, "ch1", "appkey", new EaseCallKitTokenCallback() {
            @Override
            public void onSetToken(String t, int uId) {
                token[0] = t;
            }

            @Override
            public void onGetTokenError(int error, String errorMsg) {
            }
        });
        // Polls until the backend reply sets the token, for at most 100 idle calls.
        for (int i = 0; i < 100 && token[0] == null; i++) idle();
        assertNotNull("token handed to the call", token[0]);
    }

    /** The backend login as LoginVerifActivity does it, then the IM login of its LoginHX. */
    private void logIn(String mobile) throws Exception {
        // The backend session comes first; the IM login follows with the same number.
        TestBackend.loginAs(app, mobile);
        final boolean[] ok = new boolean[1];
        // The password is the MD5 of the mobile number.
        EMClient.getInstance().login(mobile, MD5.encrypt2md5(mobile), new EMCallBack() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        // ok is read as soon as login returns, so this passes only if onSuccess ran before then;
        // an onError leaves it false.
        assertEquals("IM login of " + mobile, true, ok[0]);
    }

    /**
     * idle runs only the tasks due now and does not move the clock, so delayed posts do not fire;
     * 30 passes with 10 ms sleeps give background replies about 300 ms.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Depth-first, parent before children; returns the first TextView whose whole text equals
     * text, or null when none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

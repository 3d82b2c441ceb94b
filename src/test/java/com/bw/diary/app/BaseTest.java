/*
 * Checks the base layers the screens share, each test on the Robolectric application. The tests
 * cover the App's start state (its context holders, sound pool and uncaught-exception handler), a
 * screen built from a serializable extra with its list, back button and progress dialog, and a
 * builder dialog. They also cover the click-interval aspect and the network-check aspect on a
 * static start method. The tests share only the application and the activity manager's record of
 * the top activity.
 */
package com.bw.diary.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.bean.AttitudeResulBean;
import com.bw.diary.ui.activity.DiaryExplainActivity;
import com.bw.diary.ui.activity.StatementFriendsActivity;
import com.bw.diary.ui.dialog.DeleteDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The base classes the screens stand on: the App's start, a screen on AppActivity, a BaseDialog.Builder
 * dialog, and the aspects woven into the build.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void appStartRunsToItsEnd() {
        // Under Robolectric the application is built from the manifest's class, so it casts to
        // App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        assertSame(app, ActivityManager.getInstance().getApplication());
        // No activity has been built in this test yet, so there is no top activity.
        assertNull(ActivityManager.getInstance().getTopActivity());
        // initSP is the last step before the native library: every one of the 63 sounds is loaded
        assertNotNull(App.mSoundPool);
        // One entry per sound.
        assertEquals(63, App.soundID.size());
        // Every id must be above zero, so no load returned 0.
        assertTrue(App.soundID.values().stream().allMatch(id -> id > 0));
        // The App itself is installed as the handler for uncaught exceptions.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void screenInflatesItsLayoutAndRunsInitViewAndInitData() {
        // A choice with two participants, the first followed and the second not. It is passed as
        // the serializable extra "dataBean".
        AttitudeResulBean.DataBean.ChoicesBean choice = GsonUtils.jsonToBean(
                "{\"text\":\"A\",\"participants\":[{\"mobile\":\"13800000001\",\"name\":\"Li\",\"followed\":true},"
                        + "{\"mobile\":\"13800000002\",\"name\":\"Wang\",\"followed\":false}]}",
                AttitudeResulBean.DataBean.ChoicesBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatementFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", choice);
        intent.putExtras(bundle);
        StatementFriendsActivity activity = Robolectric.buildActivity(StatementFriendsActivity.class, intent)
                .setup().get();

        // Creating the screen made the activity manager record it as the top activity.
        assertSame(activity, ActivityManager.getInstance().getTopActivity());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // One row per participant.
        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // would return null. The 1080 by 1920 layout gives room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.guanzhu_tv);
        TextView second = list.getChildAt(1).findViewById(R.id.guanzhu_tv);
        // Row order follows the participant order. The first row (followed true) shows the
        // followed label, and the second (followed false) shows the plain follow label.
        assertEquals("已关注", first.getText().toString());
        assertEquals("关注", second.getText().toString());

        // the progress dialog the screens show around their requests
        activity.showDialog("加载中");
        // isShowDialog reflects the progress dialog's state both before and after hideDialog.
        assertTrue(activity.isShowDialog());
        activity.hideDialog();
        assertFalse(activity.isShowDialog());

        // The back control in rl_back finishes the screen.
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void builderDialogShowsAndDismisses() {
        // A built screen is used only as the host window for the dialog.
        DiaryExplainActivity activity = Robolectric.buildActivity(DiaryExplainActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The picked values are collected in a list, so both the value and the count of calls are
        // checked.
        DeleteDialog.Builder builder = new DeleteDialog.Builder(activity, true)
                .setPOSClickListener(picked::add);
        BaseDialog dialog = builder.show();
        // Idling lets the show, posted to the main looper, take effect.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals("取消置顶", ((TextView) dialog.findViewById(R.id.topInblog)).getText().toString());
        dialog.findViewById(R.id.deleteInblog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping delete hands "2" to the listener exactly once and closes the dialog.
        assertEquals(List.of("2"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleClickDropsASecondClickWithinItsInterval() throws Exception {
        // The submit button with an empty address field exercises the click aspect.
        DiaryExplainActivity activity = Robolectric.buildActivity(DiaryExplainActivity.class).setup().get();
        // an empty address is answered with a toast, once per handled click
        activity.findViewById(R.id.submit).performClick();
        // An immediate second click falls inside the interval and is dropped, so only one toast
        // appears.
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("邮箱不能为空!", ShadowToast.getTextOfLatestToast());

        // Waits 1001 ms of real time before the third click, which is then handled and adds a
        // second toast.
        Thread.sleep(1001);
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void checkNetSkipsTheMethodWithoutNetwork() {
        App app = (App) RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be put back afterwards.
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        // With no active network the check sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The whole start call is skipped: no intent is recorded, and the network hint is toasted
        // instead.
        BrowserActivity.start(app, "https://www.app.example/help.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.common_network_hint), ShadowToast.getTextOfLatestToast());

        // Restoring the network lets the same call go through.
        shadowOf(connectivity).setActiveNetworkInfo(up);
        BrowserActivity.start(app, "https://www.app.example/help.html");
        // The intent is already recorded with no idle step, since start runs on the calling
        // thread.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Tests the helper rules the jobs rely on: TimeUtils parsing and formatting, UserHelper's login
 * and VIP state as PreferenceManager sees it, ReportActivity's permission path to the photo
 * picker, and the CePingBuyDialog payment paths. setUp starts the backend, and tearDown clears the
 * stored user so a login does not carry into the next test. at() builds local-time millis to
 * compare with TimeUtils.
 */
package com.bw.diary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.ui.activity.DiaryExplainActivity;
import com.bw.diary.ui.activity.ImageSelectActivity;
import com.bw.diary.ui.activity.ReportActivity;
import com.bw.diary.ui.dialog.CePingBuyDialog;

import host.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The rules the jobs rest on: time formatting and parsing, the user and VIP state, the permission
 * callback path and the payment wrappers.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestBackend.start(false);
    }

    @After
    public void tearDown() {
        UserHelper.clearUserBean(app);
    }

    /**
     * Calendar's month is zero-based, so month − 1 is passed; clear() zeroes seconds and millis,
     * so at(2024, 3, 5, 0, 0) is local midnight on 5 March 2024.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void timeIsParsedAndFormattedAsTheScreensShowIt() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(at(2024, 3, 5, 0, 0), TimeUtils.string2Millis("2024-03-05", day));
        // Text that does not fit the pattern yields −1 rather than an exception; null does the
        // same.
        assertEquals(-1, TimeUtils.string2Millis("5 March", day));
        assertEquals(-1, TimeUtils.string2Millis(null, day));

        // the parts of the day meet at 6, 12, 13 and 18 o'clock
        assertEquals("凌晨", TimeUtils.datTimeZone(at(2024, 3, 5, 5, 59)));
        // 5:59 is still 凌晨; the next part starts exactly at 6:00.
        assertEquals("上午", TimeUtils.datTimeZone(at(2024, 3, 5, 6, 0)));
        assertEquals("上午", TimeUtils.datTimeZone(at(2024, 3, 5, 11, 59)));
        // Noon starts at 12:00; 13:00 already reads as 下午, and 18:00 through 23:59 as 晚上.
        assertEquals("中午", TimeUtils.datTimeZone(at(2024, 3, 5, 12, 0)));
        assertEquals("下午", TimeUtils.datTimeZone(at(2024, 3, 5, 13, 0)));
        assertEquals("晚上", TimeUtils.datTimeZone(at(2024, 3, 5, 18, 0)));
        assertEquals("晚上", TimeUtils.datTimeZone(at(2024, 3, 5, 23, 59)));

        // the chat order countdown: mm:ss, minutes past the hour keep counting
        assertEquals("12:34", TimeUtils.timestampToDate4(754_999));
        // Sub-second remainders are dropped: 754_999 ms is 754 s, or 12 min 34 s, and 999 ms shows
        // as 00:00.
        assertEquals("00:00", TimeUtils.timestampToDate4(999));
        // 4_500_000 ms is 4500 s, or 75 min, so minutes are not wrapped at 60 and no hour field
        // appears.
        assertEquals("75:00", TimeUtils.timestampToDate4(4_500_000));
        // a course section's "hh:mm:ss"
        assertEquals(3723, TimeUtils.timeToSeconds(1, 2, 3));
        // With only a pattern, the current time is formatted, so "yyyy" gives this year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), TimeUtils.millis2String("yyyy"));
    }

    @Test
    public void aStoredNonVipUserIsNoVipAndLogoutClearsTheUser() throws Exception {
        TestBackend.loginAs(app, "13800005001");
        assertTrue(UserHelper.isLogin(app));
        assertTrue(PreferenceManager.getInstance().getLogin());
        assertEquals("13800005001", UserHelper.getUserMobile(app));
        // A freshly stored user from the test backend is not a VIP.
        assertFalse(UserHelper.isVip(app));

        UserHelper.logoutSuccess(app);
        assertFalse(UserHelper.isLogin(app));
        assertFalse(PreferenceManager.getInstance().getLogin());
        assertEquals("", UserHelper.getUserMobile(app));
        assertFalse(UserHelper.isVip(app));
        // After logout the type tag falls back to "indiary_unLogin" while login and VIP read
        // false.
        assertEquals("indiary_unLogin", PreferenceManager.getInstance().getTypeTag());
    }

    /**
     * Taps the first tile of the photo grid, which is the add-photo button.
     */
    private static void clickAddPhoto(ReportActivity activity) {
        RecyclerView photos = activity.findViewById(R.id.rcy_photo);
        // An explicit measure and layout at 1080 × 300 makes the RecyclerView create its item
        // views; without them getChildAt(0) has nothing to return.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 300);
        photos.getChildAt(0).findViewById(R.id.imgPhoto).performClick();
        // Idling runs whatever the click posted, such as the permission request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionsOpenThePickerDeniedOnesHideTheTip() {
        String[] storageAndCamera = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // denied: the system asks, the user says no; the tip goes and the app notes it was asked
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        clickAddPhoto(report);
        View tip = report.findViewById(R.id.layout_tips);
        // While the permission request is pending, the tip layout stays visible.
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The permission request shows up as a started activity; its result is then delivered by
        // hand.
        Intent asked = shadowOf(report).getNextStartedActivity();
        assertNotNull(asked);
        // the system's answer, in the extras PackageManager names for it
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storageAndCamera)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED});
        // The denied answer is delivered as the result of that request.
        shadowOf(report).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip.getVisibility());
        // The stored flag becomes 1, recording that the user was asked.
        assertEquals(1, PreferenceManager.getInstance().getWriteDiary());
        // With the permissions denied no picker is started.
        assertNull(shadowOf(report).getNextStartedActivity());

        // granted: the picker opens for up to three images
        shadowOf(app).grantPermissions(storageAndCamera);
        report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        clickAddPhoto(report);
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for at most three images.
        assertEquals(3, picker.getIntExtra("maxSelect", 0));
    }

    /** Buys a questionnaire as EvaIntroduceActivity does; returns what the dialog reported. */
    private static List<String> buyQuestionnaire(boolean alipay) throws Exception {
        DiaryExplainActivity host = Robolectric.buildActivity(DiaryExplainActivity.class).setup().get();
        CePingBuyDialog.Builder buy = new CePingBuyDialog.Builder(host, true, host, "", "SCL-90", "", "q1", "9.90");
        List<String> answers = new ArrayList<>();
        // The listener records each report as "paid orderId", the form
        // weChatPayAndAlipayNeverReportAnOrderPaid splits later.
        buy.setPOSClickListener((paid, orderId) -> answers.add(paid + " " + orderId));
        BaseDialog dialog = buy.show();
        // WeChat Pay is used unless the Alipay row is tapped first.
        if (alipay) {
            dialog.findViewById(R.id.rlyt_alipay).performClick();
        }
        ((CheckBox) dialog.findViewById(R.id.cb_agree_deal)).setChecked(true);
        // The agreement box must be ticked before tapping the price button sends the payment.
        dialog.findViewById(R.id.pay_price).performClick();
        // Up to 500 rounds of idling and 10 ms sleeps, about five seconds, waiting for the
        // listener to report.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The dialog must close once a result is reported.
        assertFalse(dialog.isShowing());
        return answers;
    }

    @Test
    public void weChatPayAndAlipayNeverReportAnOrderPaid() throws Exception {
        TestBackend.loginAs(app, "13800005002");
        List<String> answers = new ArrayList<>(buyQuestionnaire(false));
        answers.addAll(buyQuestionnaire(true));
        // One report for each payment method.
        assertEquals(2, answers.size());
        for (String answer : answers) {
            // Each report starts with "false ", meaning the dialog never reported the order as
            // paid.
            assertTrue(answer, answer.startsWith("false "));
            // "false " is six characters, so the rest of the string is the order id.
            String orderId = answer.substring(6);
            // Each reported order id must match an order the backend still stores as unpaid.
            assertTrue(TestBackend.start(false).records("order").stream()
                    .anyMatch(o -> orderId.equals(String.valueOf(o.get("orderid"))) && "unpaid".equals(o.get("status"))));
        }
    }
}

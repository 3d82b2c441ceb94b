/*
 * Checks consultation ordering and consultant pages against a test backend whose catalog is filled
 * per test. The order screen opens with a consultant id in its "mobile" extra. A text session and
 * a 30-minute service are picked, the agreement is checked, and buying opens a pay sheet whose
 * controls are reached through UserSteps.dialogView. Prices are checked both on screen and in
 * stored order records, including coupon deductions and a quantity of two. Other tests cover the
 * consultant list, recreating the plans screen, and the consultant page's select button and voice
 * intro playback.
 */
package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

import com.bw.diary.R;
import com.bw.diary.ui.activity.ConsultAdvisoryProgrammeActivity;
import com.bw.diary.ui.activity.ConsultDivisionActivity;
import com.bw.diary.ui.activity.ConsultantListActivity;
import com.bw.diary.ui.activity.SubmitOrderActivity;

/** Consultations: the consultants list with their prices; an order for a listener's text session is placed at the service's price and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobTest {
    /**
     * The backend from setUp, read for stored orders and held coupons.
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
    public void orderForAListenerStaysUnpaid() throws Exception {
        // A consultant of type "listener", whose caseBase text is shown on the order screen.
        String listener = Screens.catalog("consultant", "{\"name\":\"小暖\",\"type\":\"listener\",\"gender\":\"女\","
                + "\"caseBase\":\"已倾听200人次\"}");
        // The listener has two services: type "0" of 15 minutes at 19.9 and type "1" of 30 minutes
        // at 29.9.
        Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"0\",\"times\":\"15分钟\",\"price\":\"19.9\"}");
        Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"1\",\"times\":\"30分钟\",\"price\":\"29.9\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001701");

        // The order screen reads the consultant's id from its "mobile" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("mobile", listener);
        SubmitOrderActivity order = UserSteps.open(SubmitOrderActivity.class, intent).get();
        UserSteps.shown(order, "已倾听200人次");
        UserSteps.tap(order.findViewById(R.id.layout_wenzi));
        UserSteps.tap(UserSteps.shown(order, "30分钟"));
        ((CheckBox) order.findViewById(R.id.cb_agree_deal)).setChecked(true);
        UserSteps.tap(order.findViewById(R.id.img_no));
        UserSteps.tap(order.findViewById(R.id.buy));
        ((CheckBox) UserSteps.dialogView(R.id.cb_agree_deal)).setChecked(true);
        // Tapping the pay price places the order; no payment follows, so it should stay unpaid.
        UserSteps.tap(UserSteps.dialogView(R.id.pay_price));

        Map<String, Object> placed = UserSteps.record(backend, "order", "target", listener);
        assertEquals("unpaid", placed.get("status"));
        // The order stores the 30-minute service's 29.9 with two decimals, as "29.90".
        assertEquals("29.90", placed.get("price"));
        assertEquals("13800001701", placed.get("user_id"));
    }

    @Test
    public void aCouponWithCentsComesOffThePriceExactly() throws Exception {
        String listener = Screens.catalog("consultant", "{\"name\":\"小安\",\"type\":\"listener\",\"gender\":\"女\","
                + "\"caseBase\":\"已倾听80人次\"}");
        Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"0\",\"times\":\"15分钟\",\"price\":\"19.9\"}");
        String service = Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"1\",\"times\":\"30分钟\",\"price\":\"29.9\"}");
        // The coupon deducts 9.8 and applies only to the 30-minute service.
        String coupon = Screens.catalog("coupon", "{\"name\":\"倾诉券\",\"deductable\":\"9.8\",\"use_services\":[\"" + service + "\"]}");
        // Receiving the coupon as the same account that signs in next means the order screen can
        // offer it.
        UserSteps.postAs(backend, "13800001702", "receiveCoupons", "couponIds", coupon);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001702");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("mobile", listener);
        SubmitOrderActivity order = UserSteps.open(SubmitOrderActivity.class, intent).get();
        UserSteps.shown(order, "已倾听80人次");
        UserSteps.tap(order.findViewById(R.id.layout_wenzi));
        UserSteps.tap(UserSteps.shown(order, "30分钟"));
        // 29.9 − 9.8 must show as exactly "20.1", with no stray digits from binary floating-point
        // rounding.
        assertEquals("20.1", ((TextView) order.findViewById(R.id.tv_con_money)).getText().toString());
    }

    @Test
    public void aCouponPickedInThePaySheetGoesWithTheOrder() throws Exception {
        String listener = Screens.catalog("consultant", "{\"name\":\"小溪\",\"type\":\"listener\",\"gender\":\"女\","
                + "\"caseBase\":\"已倾听60人次\"}");
        Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"0\",\"times\":\"15分钟\",\"price\":\"19.9\"}");
        Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"1\",\"times\":\"30分钟\",\"price\":\"29.9\"}");
        // This coupon has coupon_type 1 and no service list, and deducts 10.
        String coupon = Screens.catalog("coupon", "{\"name\":\"通用倾诉券\",\"coupon_type\":1,\"deductable\":\"10\"}");
        UserSteps.postAs(backend, "13800001761", "receiveCoupons", "couponIds", coupon);
        // The id of the account's held coupon record, which the order must carry rather than the
        // catalog coupon's id.
        String held = String.valueOf(UserSteps.record(backend, "ucoupon", "user_id", "13800001761").get("id"));
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001761");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("mobile", listener);
        SubmitOrderActivity order = UserSteps.open(SubmitOrderActivity.class, intent).get();
        UserSteps.shown(order, "已倾听60人次");
        UserSteps.tap(order.findViewById(R.id.layout_wenzi));
        UserSteps.tap(UserSteps.shown(order, "30分钟"));
        ((CheckBox) order.findViewById(R.id.cb_agree_deal)).setChecked(true);
        UserSteps.tap(order.findViewById(R.id.img_no));
        UserSteps.tap(order.findViewById(R.id.buy));
        TextView pay = (TextView) UserSteps.dialogView(R.id.pay_price);
        ((CheckBox) UserSteps.dialogView(R.id.cb_agree_deal)).setChecked(true);
        UserSteps.tap(UserSteps.dialogView(R.id.discount_rlyt));
        // The coupon is picked by its name from the sheet that no_use belongs to.
        UserSteps.tap(UserSteps.shown(UserSteps.dialogView(R.id.no_use).getRootView(), "通用倾诉券"));
        // 29.9 − 10 = 19.90 once the coupon is picked.
        UserSteps.shown(pay, "¥19.90");
        UserSteps.tap(pay);

        Map<String, Object> placed = UserSteps.record(backend, "order", "target", listener);
        // The order carries the held record's id as couponRecordId, and its stored price is the
        // discounted 19.90.
        assertEquals(held, placed.get("couponRecordId"));
        assertEquals("19.90", placed.get("price"));
    }

    @Test
    public void aSingleServiceOrderOfTwoCostsTwiceItsPrice() throws Exception {
        String listener = Screens.catalog("consultant", "{\"name\":\"小宁\",\"type\":\"listener\",\"gender\":\"女\","
                + "\"caseBase\":\"已倾听50人次\"}");
        // Only one service exists, so it is selected without a tap.
        Screens.catalog("service", "{\"consultant\":\"" + listener + "\",\"type\":\"1\",\"times\":\"30分钟\",\"price\":\"29.9\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001703");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("mobile", listener);
        SubmitOrderActivity order = UserSteps.open(SubmitOrderActivity.class, intent).get();
        UserSteps.shown(order, "已倾听50人次");
        UserSteps.tap(order.findViewById(R.id.tv_add));
        // Adding one more gives a quantity of two: 2 × 29.9 = 59.8.
        assertEquals("59.8", ((TextView) order.findViewById(R.id.tv_con_money)).getText().toString());
    }

    @Test
    public void consultantsListWithTheirPrices() throws Exception {
        Screens.catalog("consultant", "{\"name\":\"王老师\",\"type\":\"心理咨询师\",\"basePrice\":\"199\",\"caseBase\":\"300\"}");
        Screens.catalog("consultant", "{\"name\":\"小暖\",\"type\":\"listener\",\"gender\":\"女\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001701");

        ConsultantListActivity list = UserSteps.open(ConsultantListActivity.class, null).get();
        UserSteps.shown(list, "王老师");
        UserSteps.shown(list, "199");
        // A caseBase of "300" is expected to show as "300小时以上咨询时长".
        UserSteps.shown(list, "300小时以上咨询时长");
        // The listener must not appear at all, so the search for its name returns null.
        assertNull("a listener is no consultant", UserSteps.text(list.getWindow().getDecorView(), "小暖"));
    }

    @Test
    public void theConsultPlansScreenSurvivesATurnOfThePhone() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001704");
        ActivityController<ConsultAdvisoryProgrammeActivity> plans = UserSteps.open(ConsultAdvisoryProgrammeActivity.class, null);
        UserSteps.settle();
        // Recreating the activity runs the full teardown and rebuild a configuration change
        // causes.
        plans.recreate(); // the phone is turned
        UserSteps.settle();
        // The rebuilt screen must still have all five plan pages in its pager.
        assertEquals(5, ((ViewPager2) plans.get().findViewById(R.id.view_pager)).getAdapter().getItemCount());
    }

    @Test
    public void aConsultantOpenedOnItsOwnKeepsItsSelectButtonHidden() throws Exception {
        String cid = Screens.catalog("consultant", "{\"name\":\"吴老师\",\"type\":\"心理咨询师\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001735");

        // The page is opened with a "cid" and type "1", not from a selection flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDivisionActivity.class).putExtra("cid", cid).putExtra("type", "1");
        ConsultDivisionActivity page = UserSteps.open(ConsultDivisionActivity.class, intent).get();
        UserSteps.shown(page, "吴老师");
        // Settling waits for the match list request too, so a later change to the button's
        // visibility would be caught.
        HttpSteps.settle(); // the match list is in as well
        assertEquals(View.GONE, page.findViewById(R.id.select_consult).getVisibility());
    }

    @Test
    public void aConsultantsVoiceIntroPlaysAgainAfterItRanOut() throws Exception {
        String voice = "http://media.example/intro-zhou.mp3";
        // The intro is a 3000 ms clip with no preparation delay in the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        String cid = Screens.catalog("consultant", "{\"name\":\"周老师\",\"type\":\"心理咨询师\",\"voice\":\"" + voice + "\",\"voiceSize\":\"3\"}");
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800001734");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDivisionActivity.class).putExtra("cid", cid).putExtra("type", "1");
        ConsultDivisionActivity page = UserSteps.open(ConsultDivisionActivity.class, intent).get();
        TextView length = page.findViewById(R.id.play_time);
        // The length label fills once the profile has loaded, which is what makes the play control
        // usable.
        UserSteps.waitFor(() -> length.length() > 0);
        HttpSteps.settle(); // the profile is loaded twice (from the intent, then the match list): both are in
        // The activity's own MediaPlayer is read by reflection so its playing state can be checked
        // directly.
        MediaPlayer player = ReflectionHelpers.getField(page, "mediaPlayer");
        UserSteps.tap(page.findViewById(R.id.paly_group));
        assertTrue(player.isPlaying());
        // 5 s is longer than the 3 s clip, so both playback and countdown end before the second
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the clip and its countdown run out
        UserSteps.tap(page.findViewById(R.id.paly_group));
        // The same player must start again after finishing, rather than staying stopped.
        assertTrue("the clip plays again", player.isPlaying());
    }
}

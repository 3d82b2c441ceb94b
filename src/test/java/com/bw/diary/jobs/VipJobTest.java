/*
 * Checks the membership purchase flow end to end against the test backend. Services and the
 * membership text are posted, the purchase screen is opened and pay is confirmed in its dialog.
 * The test then waits for the order-status call and checks that one unpaid order targets the first
 * service while the buy panel stays visible. After the order is marked paid, a fresh screen must
 * hide the buy panel. Further tests check the plan screen's order, the back key, the pay dialog's
 * coupon price and the benefits page's consultant tab.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.waitFor;
import static com.bw.diary.jobs.Screens.catalog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.MembershipInterestsActivity;
import com.bw.diary.ui.activity.VipContentActivity;
import com.bw.diary.ui.dialog.VipQzDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Buying a membership from BuyMemberXinLiActivity; the order stays unpaid and the benefit locked; the plans show by their order. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    @Test
    public void buyingMembershipCreatesUnpaidOrderAndKeepsBenefitLocked() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, "13800000019");
        String sid = null;
        // Six services are posted, one per key, but only the first id is kept: the order is
        // expected to target the "serivce" service, whose name the screen shows.
        for (String key : new String[]{"serivce", "scheduelService", "meditation", "diary", "growth_plan", "paygroup_season_card"}) {
            String id = catalog("service", "{\"key\":\"" + key + "\",\"name\":\"会员" + key + "\",\"price\":\"199\",\"intr\":[]}");
            if (sid == null) sid = id;
        }
        catalog("config", "{\"kind\":\"membership\",\"text\":\"会员畅享全部课程\",\"intr\":\"到期可续费\"}");

        Intent intent = new Intent(app, BuyMemberXinLiActivity.class).putExtra("vip", "1").putExtra("vip_source", "3");
        ActivityController<BuyMemberXinLiActivity> screen = Robolectric.buildActivity(BuyMemberXinLiActivity.class, intent).setup();
        TextView product = screen.get().findViewById(R.id.tv_quan);
        // The screen fills in asynchronously; the product label shows the first service's name
        // once the backend reply has been applied.
        waitFor(() -> product.getText().toString().equals("会员serivce"));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.layout_kaitong).getVisibility());
        assertEquals("会员畅享全部课程", ((TextView) screen.get().findViewById(R.id.tv_text)).getText().toString());

        long statusCalls = backend.requests().stream().filter("setOrderStatus"::equals).count(); // earlier tests' calls stay in the log
        ((CheckBox) screen.get().findViewById(R.id.cb_agree_deal)).setChecked(true);
        screen.get().findViewById(R.id.tv_kaitong).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(pay);
        ((CheckBox) pay.findViewById(R.id.cb_agree_deal)).setChecked(true);
        pay.findViewById(R.id.layout_confirm_pay).performClick();
        // Waiting for the count to rise above the baseline means the dialog's status report has
        // reached the backend before the orders are read.
        waitFor(() -> backend.requests().stream().filter("setOrderStatus"::equals).count() > statusCalls);

        List<Map<String, Object>> orders = backend.records("order");
        // The order store is shared with other tests, so only this caller's orders are kept, and
        // exactly one must remain.
        orders.removeIf(o -> !"13800000019".equals(o.get("user_id")));
        assertEquals(1, orders.size());
        assertEquals(sid, String.valueOf(orders.get(0).get("target")));
        // A status reported by the client does not mark the order paid; it stays "unpaid" and the
        // buy panel is still shown.
        assertEquals("unpaid", orders.get(0).get("status"));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.layout_kaitong).getVisibility());

        backend.markPaid(String.valueOf(orders.get(0).get("id")));
        // A new screen is built because the existing one has already loaded its state; only a
        // fresh load sees the paid order and hides the buy panel.
        ActivityController<BuyMemberXinLiActivity> again = Robolectric.buildActivity(BuyMemberXinLiActivity.class, intent).setup();
        View buy = again.get().findViewById(R.id.layout_kaitong);
        waitFor(() -> buy.getVisibility() == View.GONE);

        // the plan screen reads plan 0 as the year card: the goods come in their posted order, not newest first
        catalog("goods", "{\"name\":\"年度会员\",\"kind\":\"member\",\"price\":\"198\",\"sort\":\"1\"}");
        // The year plan is posted first with sort 1 and the month plan second with sort 2, so the
        // year slot must show ¥198, not ¥30.
        catalog("goods", "{\"name\":\"月度会员\",\"kind\":\"member\",\"price\":\"30\",\"sort\":\"2\"}");
        VipContentActivity plans = Robolectric.buildActivity(VipContentActivity.class).setup().get();
        TextView year = plans.findViewById(R.id.year_price);
        waitFor(() -> year.getText().toString().equals("￥198"));
        assertEquals("年度会员", ((TextView) plans.findViewById(R.id.year_name)).getText().toString());
        // the Me tab's member card opens it with no vip_source; back leaves it
        BuyMemberXinLiActivity plain = Robolectric.buildActivity(BuyMemberXinLiActivity.class, new Intent(app, BuyMemberXinLiActivity.class).putExtra("vip", "1")).setup().get();
        // Opened without vip_source, as from the Me tab, the screen must still finish on back.
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    /** The VIP page's pay dialog asks for the service's best offer: the caller's largest coupon comes off its price. */
    @Test
    public void payDialogTakesTheBestCouponOffTheServicePrice() throws Exception {
        Backend backend = TestBackend.start(false);
        String sid = catalog("service", "{\"key\":\"serivce\",\"name\":\"心理会员\",\"price\":\"199\"}");
        String small = catalog("coupon", "{\"name\":\"小券\",\"deductable\":\"10\"}");
        String big = catalog("coupon", "{\"name\":\"大券\",\"deductable\":\"50\"}");
        // The coupons are claimed by posting as the user directly, before the app logs in as that
        // user.
        UserSteps.postAs(backend, "13800000029", "receiveCoupons", "couponIds", small + "," + big);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000029");

        // The dialog is built over a live VipContentActivity with the service's id, name and list
        // price of 199.
        Dialog pay = new VipQzDialog.Builder(Robolectric.buildActivity(VipContentActivity.class).setup().get(), sid, "心理会员", "199", "0", false).create();
        pay.show();
        TextView total = pay.findViewById(R.id.pay_price);
        // Of the coupons worth 10 and 50, the larger one wins: 199 − 50 = 149, shown with two
        // decimals. The list price stays 199.00.
        waitFor(() -> total.getText().toString().equals("确认支付  ￥149.00"));
        assertEquals("199.00", ((TextView) pay.findViewById(R.id.price)).getText().toString());
    }

    /** The member benefits page's second tab shows the exclusive consultant's page. */
    @Test
    public void theExclusiveTabShowsTheConsultantPage() throws Exception {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13700040503");
        MembershipInterestsActivity benefits = UserSteps.open(MembershipInterestsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MembershipInterestsActivity.class).putExtra("type", "3")).get(); // as the Me tab opens it
        // Tapping the second tab is what must bring up the consultant page; "咨询师" is the text
        // expected on it.
        UserSteps.tap(benefits.findViewById(R.id.zs_ll));
        UserSteps.shown(benefits, "咨询师");
        UserSteps.closeAll();
    }
}

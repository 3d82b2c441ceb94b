/*
 * Seeds a check-in rule worth 20 points and a 15-point shop item, then opens the check-in screen
 * twice as one user. The first visit checks in; the second must not check in again, and it buys
 * the item. The balance is expected to go from 20 to 5 (20 − 15), both on the check-in screen and
 * on the points home. Last, two check-in medals with goals 1 and 7 are seeded; after one check-in
 * only the first is earned, so the total reads 1.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.shows;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static com.bw.diary.jobs.Screens.catalog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.IntegralHomeActivity;
import com.bw.diary.ui.activity.MedalListActivity;
import com.bw.diary.ui.activity.StrikeBlockActivity;

import java.util.List;
import java.util.Map;

import backend.Backend;
import host.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The daily check-in earns points once a day; points buy an item from the points shop; the medal total counts the medals earned. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {
    private static final String MOBILE = "13800000021";

    @Test
    public void checkInEarnsPointsOnceAndShopExchangeSpendsThem() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, MOBILE);
        catalog("pointrule", "{\"type\":\"checkin\",\"points\":\"20\"}");
        String gid = catalog("pointsgoods", "{\"name\":\"减压手账\",\"points\":\"15\",\"type\":\"2\",\"pic\":\"\"}");

        StrikeBlockActivity checkIn = Robolectric.buildActivity(StrikeBlockActivity.class).setup().get();
        TextView points = checkIn.findViewById(R.id.points);
        // The first visit checks in: a balance of 20, a day count of 1, and a dialog showing the
        // 20 points earned.
        waitFor(() -> points.getText().toString().equals("20"));
        assertEquals("1", ((TextView) checkIn.findViewById(R.id.day_tv)).getText().toString());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20"));

        // a second visit the same day: no second check-in, and the shop lists what the points buy
        StrikeBlockActivity shopVisit = Robolectric.buildActivity(StrikeBlockActivity.class).setup().get();
        TextView again = shopVisit.findViewById(R.id.points);
        View shop = shopVisit.findViewById(R.id.recyclerView);
        waitFor(() -> again.getText().toString().equals("20") && shows(shop, "减压手账"));
        // The shop holds only the seeded item, so the first exchange button is that item's.
        shop.findViewById(R.id.exchange).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // Confirming in the exchange dialog spends 15 points, which leaves 5.
        exchange.findViewById(R.id.pay_price).performClick();
        waitFor(() -> again.getText().toString().equals("5"));

        List<Map<String, Object>> spent = backend.records("point");
        // Only this user's spends on this item are kept; exactly one must remain.
        spent.removeIf(p -> !MOBILE.equals(p.get("user_id")) || !gid.equals(p.get("gid")));
        assertEquals(1, spent.size());
        IntegralHomeActivity home = Robolectric.buildActivity(IntegralHomeActivity.class).setup().get();
        TextView balance = home.findViewById(R.id.points_tv);
        waitFor(() -> balance.getText().toString().equals("5"));

        catalog("medal", "{\"group\":\"打卡\",\"name\":\"初次打卡\",\"goalValue\":\"1\",\"counts\":\"checkin\"}");
        catalog("medal", "{\"group\":\"打卡\",\"name\":\"打卡一周\",\"goalValue\":\"7\",\"counts\":\"checkin\"}");
        MedalListActivity medals = Robolectric.buildActivity(MedalListActivity.class,
                new Intent(app, MedalListActivity.class).putExtra("userId", MOBILE)).setup().get();
        TextView total = medals.findViewById(R.id.medal_num);
        // Of the two check-in medals, only the one with goal 1 is reached after a single check-in.
        waitFor(() -> total.getText().toString().equals("总勋章 1 玫"));
    }
}

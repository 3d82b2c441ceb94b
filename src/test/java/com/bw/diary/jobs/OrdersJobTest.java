/*
 * Drives the order centre, its tabs and the address screens against a TestBackend started in each
 * test. Orders are placed through AppNetApi, and some are marked paid on the backend before the
 * screens open, so each list has known content. The tests cover listing and adding an address
 * through the region picker. They also cover which fragment in layout_frame is visible after a tab
 * tap or a recreate, and whether the pending list refills without duplicates after its view is
 * rebuilt or the screen resumes.
 */
package com.bw.diary.jobs;

import static com.bw.diary.jobs.HttpSteps.byText;
import static com.bw.diary.jobs.HttpSteps.shows;
import static com.bw.diary.jobs.HttpSteps.waitFor;
import static com.bw.diary.jobs.Screens.catalog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.fragment.OrderAllFragment;
import com.bw.diary.fragment.OrderUnFinishFragment;
import com.bw.diary.fragment.OrderUnPayFragment;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.AddAddressActivity;
import com.bw.diary.ui.activity.AddressListActivity;
import com.bw.diary.ui.activity.OrderActivity;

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

/** The order centre lists the user's orders (an unpaid listening order offers payment); a delivery address is added and listed. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    /**
     * Login for the first three tests; the address check filters stored records by it.
     */
    private static final String MOBILE = "13800000020";

    @Test
    public void orderCentreListsOrderAndNewAddressIsSavedAndListed() throws Exception {
        Backend backend = TestBackend.start(false);
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, MOBILE);
        // catalog returns the id of the seeded service, which the order call takes as its target.
        String sid = catalog("service", "{\"name\":\"成长计划年卡\",\"price\":\"99\"}");
        TestBackend.call(cb -> AppNetApi.orderForService(sid, "99", cb));
        String listener = catalog("consultant", "{\"name\":\"小暖\",\"type\":\"listener\",\"price\":\"1\"}");
        // A listening order with the seeded consultant; its stored createTime is the text the
        // newest row is expected to show.
        TestBackend.call(cb -> AppNetApi.pouroutOrder(listener, MOBILE, "", "1", "", "1", cb));
        Object time = UserSteps.record(backend, "order", "target", listener).get("createTime");

        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
        View list = orders.get().findViewById(R.id.recyclerView);
        // The newest row comes first: the unpaid listening order, showing its pay button and its
        // time.
        waitFor(() -> shows(list, "去支付") && shows(list, String.valueOf(time))); // the newest row: the listening order
        ((RecyclerView) list).scrollToPosition(1);
        waitFor(() -> shows(list, "成长计划年卡"));

        ActivityController<AddressListActivity> addresses = Robolectric.buildActivity(AddressListActivity.class,
                new Intent(app, AddressListActivity.class).putExtra("type", "0")).setup();
        addresses.get().findViewById(R.id.tv_address_bt).performClick();
        // The add button starts AddAddressActivity; it is built from that recorded intent so it
        // gets the same extras.
        Intent next = shadowOf(app).getNextStartedActivity();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_nickname)).setText("小林");
        ((EditText) add.findViewById(R.id.et_telephone)).setText(MOBILE);
        ((EditText) add.findViewById(R.id.et_detail)).setText("示例路1号");
        // add_address opens the region picker dialog; byText finds its fields by the text they
        // show, and each is filled in before confirming.
        add.findViewById(R.id.add_address).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        View picker = region.getWindow().getDecorView();
        byText(picker, "省份").setText("上海");
        byText(picker, "城市").setText("上海");
        byText(picker, "区县").setText("徐汇");
        byText(picker, "确定").performClick();
        // add_tv submits the address, and the screen finishing marks the save as done.
        add.findViewById(R.id.add_tv).performClick();
        waitFor(add::isFinishing);

        List<Map<String, Object>> saved = backend.records("address");
        // Only this user's addresses are kept, so the count checks just the one added here.
        saved.removeIf(a -> !MOBILE.equals(a.get("user_id")));
        assertEquals(1, saved.size());
        assertEquals("徐汇", saved.get(0).get("region"));
        // Pausing and resuming makes the list reload; the row joins province, city, district and
        // detail with no separator, for example "上海" + "上海" + "徐汇" + "示例路1号".
        addresses.pause().resume();
        View rows = addresses.get().findViewById(R.id.recyclerView);
        waitFor(() -> shows(rows, "上海上海徐汇示例路1号"));
    }

    @Test
    public void firstTapOnAnotherTabHidesTheOrdersShown() throws Exception {
        TestBackend.start(false);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), MOBILE);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The first tap on the unpaid tab, before any other tab has been picked.
        orders.findViewById(R.id.layout_un_pay).performClick();
        for (Fragment tab : orders.getSupportFragmentManager().getFragments()) {
            // Of the fragments in layout_frame, only the unpaid one may be visible.
            if (tab.getId() == R.id.layout_frame) assertEquals(tab instanceof OrderUnPayFragment, !tab.isHidden());
        }
    }

    @Test
    public void turningThePhoneKeepsOneOrderListShowing() throws Exception {
        TestBackend.start(false);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), MOBILE);
        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
        orders.get().findViewById(R.id.layout_un_pay).performClick();
        // recreate stands for turning the phone: the fragment manager restores its fragments and
        // the activity runs its setup again.
        orders.recreate();
        int all = 0, showing = 0;
        for (Fragment tab : orders.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof OrderAllFragment) all++;
            if (tab.getId() == R.id.layout_frame && !tab.isHidden()) showing++;
        }
        // Exactly one all-orders fragment and one visible fragment mean that no second copy was
        // stacked on the restored ones.
        assertEquals(1, all);
        assertEquals(1, showing);
    }

    @Test
    public void pendingOrdersShowAgainWhenTheirListIsMadeAnew() throws Exception {
        Backend backend = TestBackend.start(false);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000031");
        String sid = catalog("service", "{\"name\":\"正念月卡\",\"price\":\"49\"}");
        TestBackend.call(cb -> AppNetApi.orderForService(sid, "49", cb));
        // The order is found by its target service id and marked paid, so it belongs in the
        // pending list.
        backend.markPaid(String.valueOf(UserSteps.record(backend, "order", "target", sid).get("id")));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        UserSteps.tap(orders.findViewById(R.id.layout_un_finish));
        Fragment pending = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderUnFinishFragment).findFirst().get();
        waitFor(() -> shows(pending.getView(), "正念月卡"));
        // the fragment lives on while its view is made anew
        orders.getSupportFragmentManager().beginTransaction().detach(pending).commitNow();
        orders.getSupportFragmentManager().beginTransaction().attach(pending).commitNow();
        waitFor(() -> shows(pending.getView(), "正念月卡"));
    }

    @Test
    public void pendingOrdersOfALaterPageAreListedOnceOnComingBack() throws Exception {
        Backend backend = TestBackend.start(false);
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), "13800000030");
        String sid = catalog("service", "{\"name\":\"减压课程\",\"price\":\"9\"}");
        // 21 orders are one more than the 20 rows the first page is expected to hold, so a second
        // page exists.
        for (int i = 0; i < 21; i++) TestBackend.call(cb -> AppNetApi.orderForService(sid, "9", cb));
        for (Map<String, Object> order : backend.records("order")) {
            if (sid.equals(order.get("target"))) backend.markPaid(String.valueOf(order.get("id")));
        }

        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
        UserSteps.tap(orders.get().findViewById(R.id.layout_un_finish));
        Fragment pending = orders.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderUnFinishFragment).findFirst().get();
        RecyclerView list = pending.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // The list is scrolled to its end before the pull-up, as a finger would be.
        list.scrollBy(0, 100_000);
        UserSteps.dragUp(pending.getView().findViewById(R.id.refreshLayout)); // a finger pulls up for the next page
        // After the second page loads, all 21 orders are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // On resume the list reloads from its first page, so it should hold 20 rows, neither 21
        // nor the first page twice.
        orders.pause().resume(); // back from another screen
        UserSteps.settle();
        assertEquals("the list is loaded anew from its first page, no order twice", 20, list.getAdapter().getItemCount());
    }
}

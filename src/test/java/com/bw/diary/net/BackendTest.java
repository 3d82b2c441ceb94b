/*
 * Tests the backend replacement through the app's own AppNetApi calls, reading each reply with
 * GsonUtils into the bean type the app uses. setUp starts the backend and clears the stored user,
 * so every test begins signed out. login() clears and signs in again as a given mobile, so the
 * token sent on later calls belongs to that user; tests switch users this way. The cases cover SMS
 * sign-in, a missing token, an address's life, a consult order's paid state, a plan's first visit
 * and a group leader's seat queue.
 */
package com.bw.diary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AddressByIdBean;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.SaveUserAddressBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.TestBackend;

/**
 * The backend replacement as the app's own AppNetApi calls use it, each reply read into the bean
 * its callers read it into: sign-in, a record's life, the 304 of a missing token, an unpaid order,
 * and a room's seat queue.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The backend is started before every test; this field holds it so codes, orders and
        // payment state can be read or set directly.
        backend = TestBackend.start(false);
        context = RuntimeEnvironment.getApplication();
        // Clearing the stored user means no token is sent until a test signs in.
        UserHelper.clearUserBean(context);
    }

    /**
     * Clears first so that switching from one user to another replaces the stored token; returns
     * the mobile so callers can use it as the user's id.
     */
    private String login(String mobile) throws Exception {
        UserHelper.clearUserBean(context);
        TestBackend.loginAs(context, mobile);
        return mobile;
    }

    @Test
    public void signInWithTheIssuedCodeAndSendTheToken() throws Exception {
        String mobile = "13822220001";
        TestBackend.call(cb -> AppNetApi.getVerifCode(mobile, cb));
        // The backend keeps the last code it issued for each mobile, so the test can read it
        // without a phone.
        String code = backend.lastSmsCode(mobile);
        // Appending "1" makes a code that cannot match the issued one, so the login result must be
        // false.
        UserBean wrong = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.login(mobile, code + "1", "", cb)), UserBean.class);
        assertFalse(wrong.result);

        String reply = TestBackend.call(cb -> AppNetApi.login(mobile, code, "", cb));
        UserBean user = GsonUtils.jsonToBean(reply, UserBean.class);
        assertTrue(user.result);
        assertEquals(mobile, user.user.mobile);
        // Storing the reply as the signed-in user makes later AppNetApi calls carry its token.
        UserHelper.loginSuccess(context, reply);
        UserBean me = GsonUtils.jsonToBean(TestBackend.call(AppNetApi::getUserInfo), UserBean.class);
        assertEquals(200, me.code);
        // getUserInfo, sent with the stored token, returns that same token, showing the login
        // reply was stored and used.
        assertEquals(user.token, me.token);
    }

    @Test
    public void withoutATokenTheCallerSees304() throws Exception {
        // No one has signed in since setUp cleared the user, so the request goes without a token
        // and the code is 304.
        UserBean bean = GsonUtils.jsonToBean(TestBackend.call(AppNetApi::getUserInfo), UserBean.class);
        assertEquals(304, bean.code);
    }

    @Test
    public void addressIsAddedListedUpdatedAndDeleted() throws Exception {
        login("13822220002");
        // An empty id creates a new address; the last argument "0" leaves it non-default.
        SaveUserAddressBean added = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.saveUserAddress("", "小林",
                "13822220002", "上海", "上海", "徐汇", "示例路1号", "0", cb)), SaveUserAddressBean.class);
        assertEquals(200, added.getCode());
        String aid = added.getAid();
        UserAddressListBean list = GsonUtils.jsonToBean(TestBackend.call(AppNetApi::getUserAddressList), UserAddressListBean.class);
        assertEquals(1, list.getData().size());
        assertEquals(aid, list.getData().get(0).getId());
        assertEquals("示例路1号", list.getData().get(0).getDetail());

        // Passing the returned aid updates the same record, changing the detail line and setting
        // the default flag with "1".
        TestBackend.call(cb -> AppNetApi.saveUserAddress(aid, "小林", "13822220002", "上海", "上海", "徐汇", "示例路2号", "1", cb));
        AddressByIdBean one = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getAddressById(aid, cb)), AddressByIdBean.class);
        assertEquals("示例路2号", one.getData().getDetail());
        assertTrue(one.getData().isDefault());

        TestBackend.call(cb -> AppNetApi.deleteAddress(aid, cb));
        list = GsonUtils.jsonToBean(TestBackend.call(AppNetApi::getUserAddressList), UserAddressListBean.class);
        // After the delete the list is empty, not just missing that one entry.
        assertTrue(list.getData().isEmpty());
    }

    @Test
    public void consultOrderStaysUnpaidUntilMarkedPaid() throws Exception {
        String me = login("13822220003"), consultant = "13822220009";
        OrderBean order = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getkeepOrderRecord(me, consultant, "99", "", cb)), OrderBean.class);
        assertEquals(200, order.getCode());
        // Asking for a WeChat order for the consult does not by itself mark it paid.
        TestBackend.call(cb -> AppNetApi.getServiceWechatOrder(order.getOrderid(), "2", cb));
        OrderBean status = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getInquiryStatus(me, consultant, cb)), OrderBean.class);
        assertEquals(200, status.getCode());
        // Before payment the status check reports false for this user and consultant pair.
        assertFalse(status.isStatus());

        // Marking the order paid directly is what flips the same status query to true.
        backend.markPaid(order.getOrderid());
        status = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getInquiryStatus(me, consultant, cb)), OrderBean.class);
        assertTrue(status.isStatus());
    }

    @Test
    public void firstVisitOfAPlanReadsAsOne() throws Exception {
        login("13822220004");
        CheckPlanFirstBean bean = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.checkPlanFirst("1", cb)), CheckPlanFirstBean.class);
        assertEquals(200, bean.getCode());
        // The first check of a plan for this user reports isFirst as 1.
        assertEquals(1, bean.getIsFirst());
    }

    @Test
    public void leaderSeesAndClearsOnlyHisRoomsSeatQueue() throws Exception {
        login("13822220005");
        // The leader creates two rooms; the group id is read straight from the raw reply.
        String room = GsonUtils.jsonString(TestBackend.call(cb -> AppNetApi.saveHelpGroupNew("0", "晚间小组", "情绪", "", "",
                "", "", "", "", "", "", "0", "", cb)), "groupId");
        String other = GsonUtils.jsonString(TestBackend.call(cb -> AppNetApi.saveHelpGroupNew("0", "早间小组", "情绪", "", "",
                "", "", "", "", "", "", "0", "", cb)), "groupId");
        // The second user becomes the caller; the mobile returned is what the leader's queue must
        // list.
        String member = login("13822220006");
        // The seat request goes only to the first room.
        TestBackend.call(cb -> AppNetApi.askForSeat(room, cb));

        login("13822220005");
        // Back as the leader, the first room's queue lists the member who asked.
        GroupOnlineListBean seats = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getAskForSeat(room, cb)), GroupOnlineListBean.class);
        assertEquals(member, seats.getData().get(0).getMobile());
        // The other room's queue stays empty, so requests are kept per room.
        seats = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getMicApplications(other, cb)), GroupOnlineListBean.class);
        assertTrue(seats.getData().isEmpty());

        // The request is handled first and then cleared; after both the room's queue is empty.
        SuccessBean handled = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.handleAskForSeatNew(member, room, cb)), SuccessBean.class);
        assertEquals(200, handled.getCode());
        SuccessBean cleared = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.clearMicApplication(room, member, cb)), SuccessBean.class);
        assertEquals(200, cleared.getCode());
        seats = GsonUtils.jsonToBean(TestBackend.call(cb -> AppNetApi.getAskForSeat(room, cb)), GroupOnlineListBean.class);
        assertTrue(seats.getData().isEmpty());
    }
}

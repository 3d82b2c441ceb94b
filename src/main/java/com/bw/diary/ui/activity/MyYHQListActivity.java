/*
 * Lists the user's coupons in three groups (inactive, usable and expired) and lets the user claim
 * a coupon from the list. initView sets up the back button, the list, the adapter's claim callback
 * and pull-to-refresh, and registers with EventBus; initData runs the first fetch. getAttitudes
 * requests the coupons for the stored mobile number. It flattens the three server lists into one
 * list of UserCouponList rows, each tagged with its group, and hands that list to the adapter.
 * Refresh, load more, any reply to a claim and an UpdateBtEvent all reload through getAttitudes.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserCouponList;
import com.bw.diary.net.okhttputil.bean.UserCouponListBean;
import com.bw.diary.ui.adapter.MyYHQAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MyYHQListActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private MyYHQAdapter mMyYHQAdapter;
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private String type;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyYHQListActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK because
        // there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        type = getIntent().getStringExtra("type");

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mMyYHQAdapter = new MyYHQAdapter();
        recyclerView.setAdapter(mMyYHQAdapter);
        // The adapter passes an id and a string. An id of "0" claims the coupon named by str; any
        // other id closes this screen.
        mMyYHQAdapter.setPOSClickListener(new MyYHQAdapter.POSClickListener() {
            @Override
            public void Pos(String id, String str) {
                if ("0".equals(id)) {
                    // receiveCoupons takes a list, so the single coupon is wrapped in a
                    // one-element list.
                    List<String> couponList = new ArrayList<>();
                    couponList.add(str);
                    AppNetApi.receiveCoupons(couponList, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            hideDialog();
                            // A network failure shows a claim-failed toast and leaves the list as
                            // it is.
                            toast("领取失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            hideDialog();
                            // On any server reply the message is shown and the coupon list is
                            // fetched again, whatever the result code.
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            page = 1;
                            getAttitudes();
                        }
                    });

                } else {
                    finish();
                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh and load more both end in getAttitudes, whose callbacks stop both indicators.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                getAttitudes();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getAttitudes();
            }
        });


        // Registered here and unregistered in onDestroy, so UpdateBtEvent posts only reach this
        // screen while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getAttitudes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers the event on the UI thread, matching the other reload triggers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBtEvent event) {
        page = 1;
        getAttitudes();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_yhq_activity;
    }





    public void getAttitudes() {
        // The request carries the stored mobile number and no page number.
        AppNetApi.getUserCouponList("", UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // On failure both indicators stop and no message is shown.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                UserCouponListBean userCouponListBean = GsonUtils.jsonToBean(response, UserCouponListBean.class);


                // Rows from all three groups go into this one list in a fixed order: inactive
                // first, then usable, then expired.
                List<UserCouponList> userCouponList = new ArrayList<>();
                // A non-200 code never reaches the adapter, so its data stays as it was.
                if (userCouponListBean.getCode() == 200) {
                    // Both a null group and an empty group are skipped, so a missing group adds no
                    // rows.
                    if (userCouponListBean.getData().getInactive() != null && userCouponListBean.getData().getInactive().size() > 0) {
                        for (int i = 0; i < userCouponListBean.getData().getInactive().size(); i++) {
                            UserCouponList user = new UserCouponList();
                            // Type 0 tags rows from the inactive group; the usable group uses 1
                            // and the expired group uses 2.
                            user.setType(0);
                            // Only the first row of each group gets show=true. With three inactive
                            // coupons, index 0 is true and indices 1 and 2 are false, so each
                            // non-empty group has exactly one flagged row.
                            user.setShow(i == 0);
                            user.setId(userCouponListBean.getData().getInactive().get(i).getId());
                            user.setBegin_date(userCouponListBean.getData().getInactive().get(i).getBegin_date());
                            user.setEnd_date(userCouponListBean.getData().getInactive().get(i).getEnd_date());
                            UserCouponList.CouponBean cb = new UserCouponList.CouponBean();
                            // The nested coupon bean takes the outer row's id, not an id read from
                            // the server's coupon object.
                            cb.setId(userCouponListBean.getData().getInactive().get(i).getId());
                            cb.setName(userCouponListBean.getData().getInactive().get(i).getCoupon().getName());
                            cb.setBrief(userCouponListBean.getData().getInactive().get(i).getCoupon().getBrief());
                            cb.setDeductable(userCouponListBean.getData().getInactive().get(i).getCoupon().getDeductable());
                            cb.setMinimum_consume(userCouponListBean.getData().getInactive().get(i).getCoupon().getMinimum_consume());
                            cb.setEnd_date(userCouponListBean.getData().getInactive().get(i).getCoupon().getEnd_date());
                            user.setCoupon(cb);
                            userCouponList.add(user);
                        }
                    }

                    // Usable coupons use the same mapping as the inactive group but are tagged
                    // type 1.
                    if (userCouponListBean.getData().getUsable() != null && userCouponListBean.getData().getUsable().size() > 0) {
                        for (int i = 0; i < userCouponListBean.getData().getUsable().size(); i++) {
                            UserCouponList user = new UserCouponList();
                            user.setType(1);
                            user.setShow(i == 0);
                            user.setId(userCouponListBean.getData().getUsable().get(i).getId());
                            user.setBegin_date(userCouponListBean.getData().getUsable().get(i).getBegin_date());
                            user.setEnd_date(userCouponListBean.getData().getUsable().get(i).getEnd_date());
                            UserCouponList.CouponBean cb = new UserCouponList.CouponBean();
                            cb.setId(userCouponListBean.getData().getUsable().get(i).getId());
                            cb.setName(userCouponListBean.getData().getUsable().get(i).getCoupon().getName());
                            cb.setBrief(userCouponListBean.getData().getUsable().get(i).getCoupon().getBrief());
                            cb.setDeductable(userCouponListBean.getData().getUsable().get(i).getCoupon().getDeductable());
                            cb.setMinimum_consume(userCouponListBean.getData().getUsable().get(i).getCoupon().getMinimum_consume());
                            cb.setEnd_date(userCouponListBean.getData().getUsable().get(i).getCoupon().getEnd_date());
                            user.setCoupon(cb);
                            userCouponList.add(user);
                        }
                    }

                    // Expired coupons are tagged type 2. Unlike the other two groups, these rows
                    // also copy coupon_type into the coupon bean.
                    if (userCouponListBean.getData().getExpired() != null && userCouponListBean.getData().getExpired().size() > 0) {
                        for (int i = 0; i < userCouponListBean.getData().getExpired().size(); i++) {
                            UserCouponList user = new UserCouponList();
                            user.setType(2);
                            user.setShow(i == 0);
                            user.setId(userCouponListBean.getData().getExpired().get(i).getId());
                            user.setBegin_date(userCouponListBean.getData().getExpired().get(i).getBegin_date());
                            user.setEnd_date(userCouponListBean.getData().getExpired().get(i).getEnd_date());
                            UserCouponList.CouponBean cb = new UserCouponList.CouponBean();
                            cb.setId(userCouponListBean.getData().getExpired().get(i).getId());
                            cb.setName(userCouponListBean.getData().getExpired().get(i).getCoupon().getName());
                            cb.setBrief(userCouponListBean.getData().getExpired().get(i).getCoupon().getBrief());
                            cb.setCoupon_type(userCouponListBean.getData().getExpired().get(i).getCoupon().getCoupon_type());
                            cb.setDeductable(userCouponListBean.getData().getExpired().get(i).getCoupon().getDeductable());
                            cb.setMinimum_consume(userCouponListBean.getData().getExpired().get(i).getCoupon().getMinimum_consume());
                            cb.setEnd_date(userCouponListBean.getData().getExpired().get(i).getCoupon().getEnd_date());
                            user.setCoupon(cb);
                            userCouponList.add(user);
                        }
                    }

                    // Runs on every 200 reply, even when all three groups were null or empty; in
                    // that case the adapter receives an empty list.
                    mMyYHQAdapter.setNewData(userCouponList);
                }
            }
        });
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}

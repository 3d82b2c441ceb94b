/*
 * Shows the details of one growth plan whose id arrives in the launching Intent, and lets the user
 * buy or join it. Loading is chained: initData fetches the user's profile, and only a successful
 * profile response triggers the plan-detail request. The plan-detail handler reads the stored
 * userBean to choose between the VIP button and the coupon/join controls. The purchase dialogs'
 * confirm callbacks reload both requests and post an UpdateGroupEvent. Scrolling fades a top title
 * bar in while fading the back control and plan name out, and three header links scroll the
 * content list to fixed items.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateGroupEvent;
import com.bw.diary.im.chat.views.SmoothScrollLayoutManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GrowthPlanListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.adapter.GrowthPlanDetailAdapter;
import com.bw.diary.ui.dialog.GroupDownOrderHDialog;
import com.bw.diary.ui.dialog.SXDownOrderDialog;
import com.bw.diary.ui.dialog.VipDownOrderDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.MyScrollView;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GrowthPlanDetailActivity extends AppActivity {

    private ImageView mRlBack;
    private LinearLayout llyt_back;
    private RelativeLayout mRlBack1;
    private TextView name;
    private TextView name_top;
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private TextView tag4;
    private TextView tag5;
    private ImageView pic;
    private ImageView pic1;
    private TextView totalDays;
    private TextView avgTimes;
    private TextView suggestDays;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView unit1;
    private TextView unit2;
    private TextView unit3;
    private ImageView isOriginal;
    private LinearLayout hd1;
    private LinearLayout hd2;
    private LinearLayout hd3;
    private TextView coupon_name;
    private TextView price;
    private RelativeLayout coupon_rlyt;
    private TextView price_right;
    private RecyclerView recyclerView;
    private MyScrollView nestedScrollView;
    private LinearLayout join_now;
    private LinearLayout vip_btn;

    private GrowthPlanDetailAdapter mGrowthPlanDetailAdapter;
    /**
     * Parsed plan-detail response; stays null until the detail request succeeds, and the join
     * button's handler reads its id, name, prices and group flag from it.
     */
    private GrowthPlanDetailBean growthPlanDetailBean;
    /**
     * Profile loaded by getUserInfo; the detail handler reads user.userType from it, so it must be
     * set before getGrowthPlanList is called.
     */
    public UserBean userBean;

    private String planId;
    /**
     * Number of content items from the last detail response; stays 0 until a detail response
     * arrives, and hd2/hd3 count back from it.
     */
    private int post = 0;

    /**
     * Puts the plan id under the "planId" extra read back in initView; a non-Activity context such
     * as the application needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, GrowthPlanDetailActivity.class);
        intent.putExtra("planId", planId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.growth_plan_detail_activity;
    }

    @Override
    protected void initView() {
        // Every detail request below sends this id as-is, so a launch without the extra sends
        // null.
        planId = getIntent().getStringExtra("planId");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mRlBack1 = findViewById(R.id.rl_back1);
        mRlBack1.setOnClickListener(this);
        llyt_back = findViewById(R.id.llyt_back);
        name = findViewById(R.id.name);
        name_top = findViewById(R.id.name_top);
        tag1 = findViewById(R.id.tag1);
        tag2 = findViewById(R.id.tag2);
        tag3 = findViewById(R.id.tag3);
        tag4 = findViewById(R.id.tag4);
        tag5 = findViewById(R.id.tag5);
        pic = findViewById(R.id.pic);
        pic1 = findViewById(R.id.pic1);
        totalDays = findViewById(R.id.totalDays);
        avgTimes = findViewById(R.id.avgTimes);
        suggestDays = findViewById(R.id.suggestDays);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);
        unit1 = findViewById(R.id.unit1);
        unit2 = findViewById(R.id.unit2);
        unit3 = findViewById(R.id.unit3);
        isOriginal = findViewById(R.id.isOriginal);
        hd1 = findViewById(R.id.hd1);
        hd2 = findViewById(R.id.hd2);
        hd3 = findViewById(R.id.hd3);
        coupon_name = findViewById(R.id.coupon_name);
        price = findViewById(R.id.price);
        coupon_rlyt = findViewById(R.id.coupon_rlyt);
        price_right = findViewById(R.id.price_right);
        recyclerView = findViewById(R.id.recyclerView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        join_now = findViewById(R.id.join_now);
        vip_btn = findViewById(R.id.vip_btn);

        // The list is vertical, and its items come from the detail response's content list through
        // setNewData.
        SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mGrowthPlanDetailAdapter = new GrowthPlanDetailAdapter();
        recyclerView.setAdapter(mGrowthPlanDetailAdapter);


        // Jumps to the first content item.
        hd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothMoveToPosition(recyclerView, 0);
            }
        });
        // Jumps to the second-to-last content item; with 5 items, post is 5 and the target is
        // position 3.
        hd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothMoveToPosition(recyclerView, post - 2);

            }
        });
        // Jumps to the last content item; with 5 items the target is position 4.
        hd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothMoveToPosition(recyclerView, post - 1);

            }
        });


        findViewById(R.id.btn_czxzs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(v.getContext(), "https://growth.example/#/pages/home/qa", 3, "成长小助手");
            }
        });


        // Copies id, original price (cast to int, so 99.9 becomes 99), and name from the loaded
        // detail into a list bean with an empty group id, then opens one of two order dialogs
        // depending on hasGroup.
        findViewById(R.id.join_now).setOnClickListener(v -> {
            GrowthPlanListBean.DataBean bean = new GrowthPlanListBean.DataBean();
            bean.setId(growthPlanDetailBean.getData().getId());
            bean.setPrice((int) growthPlanDetailBean.getData().getOriginalPrice());
            bean.setName(growthPlanDetailBean.getData().getName());
            bean.setGroupId("");
            // hasGroup == 0 opens the single-purchase dialog; any other value opens the
            // group-order dialog.
            if (growthPlanDetailBean.getData().getHasGroup() == 0) {
                SXDownOrderDialog.Builder builder = new SXDownOrderDialog.Builder(getContext(), bean);
                builder.setPOSClickListener(new SXDownOrderDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(boolean isJoin) {
                        // After confirmation both requests run again, so visibility of the join,
                        // coupon and VIP controls reflects the new state, and other EventBus
                        // subscribers are told to refresh.
                        initData();
                        EventBus.getDefault().post(new UpdateGroupEvent());
                    }
                });
                builder.show();
            }else {
                GroupDownOrderHDialog.Builder builder = new GroupDownOrderHDialog.Builder(getContext(), "1", "2", bean);
                builder.setPOSClickListener(new GroupDownOrderHDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(boolean isJoin) {
                        initData();
                        EventBus.getDefault().post(new UpdateGroupEvent());
                    }
                });
                builder.show();
            }

        });

        // Starting state matches scroll offset 0: title bar hidden, back control and name fully
        // shown.
        top_title = findViewById(R.id.top_title);
        top_title.setAlpha(0f);
        llyt_back.setAlpha(1f);
        name.setAlpha(1f);
        // 滚动时标题栏渐显，返回按钮与名称渐隐
        nestedScrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Scroll offsets of 900 or more give full fade; below that the ratio is linear, so
                // t = 450 gives alpha 0.5 for the title and 0.5 for the back control and name.
                int height = 900;
                Log.i("222222222222222", height + "");
                float alpha;
                if (t >= height) {
                    alpha = 1f;
                } else {
                    alpha = t / (height * 1f);
                }
                top_title.setAlpha(alpha);
                llyt_back.setAlpha(1f - alpha);
                name.setAlpha(1f - alpha);
            }
        });

        // Opens the VIP order dialog; its confirm callback reloads the page and posts the same
        // refresh event as the join flow.
        vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipDownOrderDialog.Builder builder = new VipDownOrderDialog.Builder(getContext());
                builder.setPOSClickListener(new VipDownOrderDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(boolean isJoin) {
                        initData();
                        EventBus.getDefault().post(new UpdateGroupEvent());
                    }
                });
                builder.show();
            }
        });

    }


    /**
     * Picks a scroll method by where the target sits relative to the currently attached children:
     * outside that range it asks the RecyclerView to scroll itself, and inside it scrolls the
     * outer MyScrollView by the child's top offset.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Positions before or after the attached range have no child view to measure, so the
        // RecyclerView's own smooth scroll is used.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Converts the adapter position to a child index; with first attached position 3 and
            // target 5, child index 2 is measured and its top becomes the vertical scroll
            // distance.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                nestedScrollView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }


    @Override
    protected void initData() {
        getUserInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /*
     *
     * 成长计划详情
     */
    public void getGrowthPlanList() {
        // Fetches the plan for planId and fills the header, prices, tags, stat blocks and content
        // list; the loading dialog shown by getUserInfo is hidden in both callbacks.
        AppNetApi.getGrowthPlanDetail(planId, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                growthPlanDetailBean = GsonUtils.jsonToBean(response, GrowthPlanDetailBean.class);
                // The page is filled only when the JSON parses and its code is 200; otherwise the
                // views keep their previous contents.
                if (growthPlanDetailBean != null && growthPlanDetailBean.getCode() == 200) {
                    name.setText(growthPlanDetailBean.getData().getName());
                    name_top.setText(growthPlanDetailBean.getData().getName());
                    // The deductible amount is shown with a fixed new-user-coupon suffix.
                    coupon_name.setText(growthPlanDetailBean.getData().getDeductable() + "元新人券");
                    price.setText((int) growthPlanDetailBean.getData().getOriginalPrice() + "");
                    // setFlags replaces the paint's flags with exactly anti-aliasing plus
                    // strike-through, marking the original price as crossed out next to the
                    // current price in price_right.
                    price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    price_right.setText((int) growthPlanDetailBean.getData().getPrice() + "");
                    // Tags fill tag1 to tag5 in list order, one per index, and each filled view is
                    // made visible; with 3 tags, tag1 to tag3 show entries 0 to 2 and tag4 and
                    // tag5 are not touched. Entries past index 4 are not shown.
                    if (growthPlanDetailBean.getData().getTags()!=null){
                        if (growthPlanDetailBean.getData().getTags().size() > 4) {
                            tag5.setVisibility(View.VISIBLE);
                            tag5.setText(growthPlanDetailBean.getData().getTags().get(4));
                        }
                        if (growthPlanDetailBean.getData().getTags().size() > 3) {
                            tag4.setVisibility(View.VISIBLE);
                            tag4.setText(growthPlanDetailBean.getData().getTags().get(3));
                        }

                        if (growthPlanDetailBean.getData().getTags().size() > 2) {
                            tag3.setVisibility(View.VISIBLE);
                            tag3.setText(growthPlanDetailBean.getData().getTags().get(2));
                        }
                        if (growthPlanDetailBean.getData().getTags().size() > 1) {
                            tag2.setVisibility(View.VISIBLE);
                            tag2.setText(growthPlanDetailBean.getData().getTags().get(1));
                        }
                        if (growthPlanDetailBean.getData().getTags().size() > 0) {
                            tag1.setVisibility(View.VISIBLE);
                            tag1.setText(growthPlanDetailBean.getData().getTags().get(0));
                        }
                    }

                    // The first three entries of the times list feed the three stat blocks in
                    // order, each giving a title, a value and a unit; the value text is written to
                    // totalDays, avgTimes and suggestDays respectively.
                    title1.setText(growthPlanDetailBean.getData().getTimes().get(0).getTitle() + "");
                    totalDays.setText(growthPlanDetailBean.getData().getTimes().get(0).getValue() + "");
                    unit1.setText(growthPlanDetailBean.getData().getTimes().get(0).getUnit() + "");

                    title2.setText(growthPlanDetailBean.getData().getTimes().get(1).getTitle() + "");
                    avgTimes.setText(growthPlanDetailBean.getData().getTimes().get(1).getValue() + "");
                    unit2.setText(growthPlanDetailBean.getData().getTimes().get(1).getUnit() + "");

                    title3.setText(growthPlanDetailBean.getData().getTimes().get(2).getTitle() + "");
                    suggestDays.setText(growthPlanDetailBean.getData().getTimes().get(2).getValue() + "");
                    unit3.setText(growthPlanDetailBean.getData().getTimes().get(2).getUnit() + "");

                    isOriginal.setVisibility(growthPlanDetailBean.getData().isOriginal() ? View.VISIBLE : View.GONE);

                    // post is taken from the same list handed to the adapter, so the hd2/hd3
                    // targets index into what the adapter now holds.
                    mGrowthPlanDetailAdapter.setNewData(growthPlanDetailBean.getData().getContent());
                    post = growthPlanDetailBean.getData().getContent().size();
                    //2是vip
                    if ("2".equals(userBean.user.userType)) {
                        vip_btn.setVisibility(View.GONE);
                        coupon_rlyt.setVisibility(growthPlanDetailBean.getData().getIsGot() == 0 ? View.VISIBLE : View.GONE);
                        join_now.setVisibility(growthPlanDetailBean.getData().getIsGot() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        vip_btn.setVisibility(View.VISIBLE);
                        coupon_rlyt.setVisibility(View.GONE);
                        join_now.setVisibility(View.GONE);
                    }
                }

            }
        });
    }


    /*
     *
     * 获取 用户基本信息
     */
    private void getUserInfo() {
        // Shown here and hidden by whichever of the two requests finishes the chain; a failure at
        // either step also hides it.
        showDialog("");
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // The body must be non-empty and contain the text "result" before it is parsed;
                // other responses end the chain silently.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    // The detail request is sent only when result is true and user is present,
                    // which guarantees userBean.user exists when the detail handler reads it.
                    if (userBean != null && userBean.result) {
                        if (userBean.user != null)
                            getGrowthPlanList();
                    }
                }
            }
        });

    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // Both back controls close the screen; other ids registered with this listener do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.rl_back1:
                finish();
                break;
            default:
        }
    }

    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Title bar whose alpha is driven by the scroll listener, from 0 at the top to 1 at an offset
     * of 900.
     */
    private FrameLayout top_title;
}

/*
 * Daily check-in screen that loads two independent pieces of data: the check-in status (day count,
 * points, per-day rows and rewards) and a list of goods that can be bought with points. The status
 * bean is kept in a field, and the day-4 and day-7 tile handlers read it later. New rewards open a
 * one-value or two-value dialog. Goods appear in a two-column grid, and tapping one opens an
 * exchange dialog. A successful exchange calls initData, which reloads both the status and the
 * goods list.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetDailyPlanTaskStatusBean;
import com.bw.diary.net.okhttputil.bean.PointsGoodsListBean;
import com.bw.diary.ui.adapter.IntegralShopAdapter;
import com.bw.diary.ui.dialog.ExchangeDialog;
import com.bw.diary.ui.dialog.IntegralType1Dialog;
import com.bw.diary.ui.dialog.IntegralType2Dialog;
import com.bw.diary.ui.dialog.StrikeBlockDkqDialog;
import com.bw.diary.ui.dialog.StrikeBlockGzDialog;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class StrikeBlockActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private LinearLayout qd_date4, qd_date7;
    private ImageView strike_block_iv1, strike_block_iv2, strike_block_iv3, strike_block_iv4, strike_block_iv5, strike_block_iv6, strike_block_iv7;
    private TextView day_tv, points;
    private GetDailyPlanTaskStatusBean getDailyPlanTaskStatusBean;
    private RecyclerView recyclerView;
    private IntegralShopAdapter mIntegralShopAdapter;

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StrikeBlockActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.strike_block_activity;
    }

    @Override
    protected void initView() {

        // Lays the content out behind the status bar and asks for dark status-bar icons on the
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        qd_date4 = findViewById(R.id.qd_date4);
        qd_date7 = findViewById(R.id.qd_date7);
        strike_block_iv1 = findViewById(R.id.strike_block_iv1);
        strike_block_iv2 = findViewById(R.id.strike_block_iv2);
        strike_block_iv3 = findViewById(R.id.strike_block_iv3);
        strike_block_iv4 = findViewById(R.id.strike_block_iv4);
        strike_block_iv5 = findViewById(R.id.strike_block_iv5);
        strike_block_iv6 = findViewById(R.id.strike_block_iv6);
        strike_block_iv7 = findViewById(R.id.strike_block_iv7);
        day_tv = findViewById(R.id.day_tv);
        points = findViewById(R.id.points);

        findViewById(R.id.clocking_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打卡规则
                new StrikeBlockGzDialog.Builder(getContext()).show();
            }
        });

        qd_date4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is the fourth day's row. The dialog opens only when that row is 0 and a
                // status reply has already been stored; before the first reply the tap does
                // nothing. The builder gets false here and true for day 7.
                if (getDailyPlanTaskStatusBean != null && getDailyPlanTaskStatusBean.getData().getRows().get(3) == 0) {
                    new StrikeBlockDkqDialog.Builder(getContext(), false).show();
                }


            }
        });
        qd_date7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 6 is the seventh day's row, with the same rule as the day-4 tile.
                if (getDailyPlanTaskStatusBean != null && getDailyPlanTaskStatusBean.getData().getRows().get(6) == 0) {
                    new StrikeBlockDkqDialog.Builder(getContext(), true).show();
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // Two-column vertical staggered grid with auto-measure on, fixed size and nested scrolling
        // off.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Both gaps are 20 px, since item offsets in a Rect are in pixels.
        int dividerVerticalHeight = 20;
        int dividerHorizontalHeight = 20;
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Worked example: every item gets a bottom gap of 20. Adapter positions 0 and 1
                // also get a top gap of 40, and the rest get 0. Span 0 gets left 20 and right 10,
                // and span 1 gets left 10 and right 20. The middle gap is therefore 10 + 10 = 20,
                // matching the outer edges.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.bottom = dividerVerticalHeight;
                if (itemPosition == 0 || itemPosition == 1) {
                    outRect.top = dividerVerticalHeight * 2;
                } else {
                    outRect.top = 0;
                }
                if (spanIndex % 2 == 0) {
                    outRect.left = dividerHorizontalHeight;
                    outRect.right = dividerHorizontalHeight / 2;
                } else {
                    outRect.left = dividerHorizontalHeight / 2;
                    outRect.right = dividerHorizontalHeight;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);


    }

    @Override
    protected void initData() {
        // The two requests are started one after the other without waiting, so their replies may
        // arrive in either order.
        getDailyPlanTaskStatus();
        getPointsGoodsList();
    }

    public void getDailyPlanTaskStatus() {

        AppNetApi.getDailyPlanTaskStatus(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // hideDialog runs in both callbacks, so a loading dialog is cleared on success and
                // on failure.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                // Stored in the field so the tile click handlers can read its rows; each refresh
                // replaces it.
                getDailyPlanTaskStatusBean = GsonUtils.jsonToBean(response, GetDailyPlanTaskStatusBean.class);
                // Only code 200 updates the screen. Day and points are turned into text by
                // concatenation with "".
                if (getDailyPlanTaskStatusBean.getCode() == 200) {
                    day_tv.setText(getDailyPlanTaskStatusBean.getData().getDay() + "");
                    points.setText(getDailyPlanTaskStatusBean.getData().getPoints() + "");
                    // The reward count picks the dialog: one reward gives the single-value dialog,
                    // two give the split dialog, and more than two show nothing.
                    if (getDailyPlanTaskStatusBean.getData().getRewards().size() > 0) {

                        if (getDailyPlanTaskStatusBean.getData().getRewards().size() == 1) {
                            new IntegralType1Dialog.Builder(getContext(), "" + getDailyPlanTaskStatusBean.getData().getRewards().get(0).getValue()).show();
                        }


                        // 两项奖励时按类型分别取值，类型为 2 的放入 integral
                        if (getDailyPlanTaskStatusBean.getData().getRewards().size() == 2) {
                            // Worked example: rewards [{type 2, value 5}, {type 1, value 3}] give
                            // integral "5" and sleep "3". If both are type 2, integral takes the
                            // second value and sleep stays "".
                            String integral = "";
                            String sleep = "";
                            if (getDailyPlanTaskStatusBean.getData().getRewards().get(0).getType() == 2) {
                                integral = "" + getDailyPlanTaskStatusBean.getData().getRewards().get(0).getValue();
                            } else {
                                sleep = "" + getDailyPlanTaskStatusBean.getData().getRewards().get(0).getValue();
                            }
                            if (getDailyPlanTaskStatusBean.getData().getRewards().get(1).getType() == 2) {
                                integral = "" + getDailyPlanTaskStatusBean.getData().getRewards().get(1).getValue();
                            } else {
                                sleep = "" + getDailyPlanTaskStatusBean.getData().getRewards().get(1).getValue();
                            }
                            new IntegralType2Dialog.Builder(getContext(), integral, sleep).show();
                        }
                    }

                }


            }
        });
    }

    public void getPointsGoodsList() {

        // A failed request is ignored, so the grid keeps whatever it showed before.
        AppNetApi.getPointsGoodsList("1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                PointsGoodsListBean bean = GsonUtils.jsonToBean(response, PointsGoodsListBean.class);
                if (bean.getCode() == 200) {

                    // A non-empty list builds a new adapter each time and replaces the old one; a
                    // null or empty list hides the grid.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mIntegralShopAdapter = new IntegralShopAdapter(bean.getData(), getContext());
                        mIntegralShopAdapter.setPOSClickListener(new IntegralShopAdapter.POSClickListener() {
                            @Override
                            public void Pos(PointsGoodsListBean.DataDTO mBean) {
                                ExchangeDialog.Builder builder;
                                // Type 1 goods pass true as the builder's last argument, and all
                                // other types pass false.
                                if (mBean.getType() == 1) {
                                    builder = new ExchangeDialog.Builder(getContext(), mBean.getPic(), mBean.getId() + "", mBean.getName(), mBean.getPoints() + "", true);
                                } else {
                                    builder = new ExchangeDialog.Builder(getContext(), mBean.getPic(), mBean.getId() + "", mBean.getName(), mBean.getPoints() + "", false);
                                }
                                builder.setPOSClickListener(new ExchangeDialog.Builder.POSClickListener() {
                                    @Override
                                    public void Pos(String mAid) {
                                        AppNetApi.exchangePoints(mBean.getId() + "", mAid, new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                hideDialog();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                hideDialog();
                                                Timber.i("onResponse2" + response.toString());
                                                SuccessBean mBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                                if (mBean.getCode() == 200) {
                                                    toast(mBean.getErrormsg());
                                                    initData();
                                                }
                                            }
                                        });


                                    }
                                });
                                builder.show();
                            }
                        });
                        recyclerView.setAdapter(mIntegralShopAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);

                    }
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the back bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;


            default:
                break;
        }
    }
}

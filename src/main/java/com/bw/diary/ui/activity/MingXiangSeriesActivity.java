/*
 * Shows one meditation series: the header (cover, name, intro, chapter count, background) and a
 * chapter list, all filled from the detail request keyed by the id extra. getMeditationDetail runs
 * on first data load, after a successful purchase in the buy dialog, and whenever the shared view
 * model's mingxiang value changes. Each of those runs rebuilds the adapter from the fresh bean. A
 * scroll listener cross-fades two title bars as the page scrolls. The start button opens the
 * practice screen on the first chapter once details have arrived.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.MingXiangSeriesAdapter;
import com.bw.diary.ui.dialog.MingXiangBuyDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 冥想系列合集
 * */
public class MingXiangSeriesActivity extends AppActivity implements View.OnClickListener {

    public RecyclerView rcy_series;

    private LinearLayout layout_buy_vip;
    private TextView tv_buy;
    private TextView tv_mingxiang;
    private RelativeLayout rl_back_title;
    private RelativeLayout rl_back;
    private RelativeLayout layout_title_other;
    private RelativeLayout layout_title;
    /**
     * Series id sent to the detail request, and the entry type; type "1" makes the back buttons
     * also update the shared home group. Both are overwritten from the intent extras in initView
     * and become null if those extras are absent.
     */
    public String id = "";
    public String type = "";

    public FrameLayout layout_bg;
    public ImageView img_bg;
    public ImageView img;
    public TextView name, jieshao, time;
    /**
     * Last detail response with code 200; it stays null until then, which the start button checks
     * before using it.
     */
    private MingXiangDetailsBean mingXiangBean;
    public MingXiangSeriesAdapter mingXiangSeriesAdapter;
    private NestedScrollView nestedScrollView;
    private ImageView vip;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mingxiang_series;
    }

    @Override
    protected void initView() {
        //Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态栏遮住；状态栏使用深色图标。
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
        }

        vip  = findViewById(R.id.vip);
        layout_bg = findViewById(R.id.layout_bg);
        img_bg = findViewById(R.id.img_bg);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        jieshao = findViewById(R.id.jieshao);
        time = findViewById(R.id.time);
        rcy_series = findViewById(R.id.rcy_series);
        rcy_series.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

        layout_buy_vip = findViewById(R.id.layout_buy_vip);
        layout_buy_vip.setOnClickListener(this);
        tv_mingxiang = findViewById(R.id.tv_mingxiang);
        tv_mingxiang.setOnClickListener(this);
        tv_buy = findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);

        rl_back_title = findViewById(R.id.rl_back_title);
        rl_back_title.setOnClickListener(this);

        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        layout_title_other = findViewById(R.id.layout_title_other);
        layout_title = findViewById(R.id.layout_title);

        nestedScrollView = findViewById(R.id.nestedScrollView);

        // Start with the compact bar hidden and the full title shown, matching scroll offset 0
        // before any scroll event arrives.
        layout_title_other.setAlpha(0);
        layout_title.setAlpha(1);


        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // 以零速度惯性滑动
        nestedScrollView.fling(0);
        // 滚动到起始位置
        nestedScrollView.smoothScrollTo(0, 0);
        // 监听滚动
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // G is the scroll distance in pixels over which the fade runs, e.g. y = 225 gives
                // h = 225 / 450 = 0.5, while y = 600 is clamped to h = 1.
                int G = 450;
                Log.i("222222222222222", G + "");
                float h;
                // 滑动距离达到G时直接显示标题栏，否则按比例渐变
                if (y >= G) {
                    h = 1f; // 直接显示标题文字
                } else {
                    h = y / (G * 1.0f); // 透明度随滑动渐变
                }

                // Visibility flips at 40 px, separately from the fade. At y = 30, layout_title
                // stays visible with alpha 1 - 30/450 ≈ 0.93. At y = 225, only layout_title_other
                // shows, at alpha 0.5.
                if (y > 40) {
                    layout_title.setVisibility(View.GONE);
                    layout_title_other.setVisibility(View.VISIBLE);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    layout_title_other.setVisibility(View.GONE);
                }
                // 设置透明度
                layout_title_other.setAlpha(h);
                layout_title.setAlpha(1 - h);

            }
        });
    }

    @Override
    protected void initData() {
        getMeditationDetail();
    }

    /**
     * Only a response with code 200 updates the screen, so other codes leave the previous content
     * in place. Each success creates a new adapter, so the list reflects the latest isVip and
     * content.
     */
    public void getMeditationDetail() {
        AppNetApi.getMeditationDetail(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                MingXiangDetailsBean bean = GsonUtils.jsonToBean(response, MingXiangDetailsBean.class);
                if (bean.code == 200) {
                    mingXiangBean = bean;
                    GlideUtil.loadImg(MingXiangSeriesActivity.this, mingXiangBean.data.icon, ScreenUtils.dip2px(MingXiangSeriesActivity.this, 3.0f), img);
                    name.setText(mingXiangBean.data.name + "");
                    jieshao.setText(mingXiangBean.data.text + "");
                    time.setText(mingXiangBean.data.sectionNum + "章·系列");
                    GlideUtil.setImageVideoBg(MingXiangSeriesActivity.this, img_bg, mingXiangBean.data.bgimage);

                    mingXiangSeriesAdapter = new MingXiangSeriesAdapter(MingXiangSeriesActivity.this, MingXiangSeriesActivity.this,
                            mingXiangBean.data.content, mingXiangBean.isVip, mingXiangBean);
                    rcy_series.setAdapter(mingXiangSeriesAdapter);

                    // After every successful load the buy button is hidden and the start button
                    // points at chapter 1.
                    tv_buy.setVisibility(View.GONE);
                    tv_mingxiang.setText("开始 第1章");

                    // The vip badge shows only for series that are not free.
                    if (mingXiangBean.data.isFree) {
                        vip.setVisibility(View.GONE);
                    } else {
                        vip.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Buy dialog builder, recreated on every buy tap.
     */
    private MingXiangBuyDialog.Builder builder;
    /**
     * Guards observer registration, because onResume runs on every return to this screen and
     * observing again would add a duplicate callback.
     */
    private boolean mingxiangObserved;

    @Override
    protected void onResume() {
        super.onResume();

        if (!NetworkUtils.getNetworkStatus(MingXiangSeriesActivity.this)) {
            ToastUtils.showToast("当前网络状态不佳，请检查网络状态");
        }
        if (!mingxiangObserved) {
            mingxiangObserved = true;
            // The observer is bound to this activity's lifecycle. Any change of the shared
            // mingxiang value marks the current adapter as vip (if one exists yet) and reloads the
            // details.
            AppActivity.customViewModel.mingxiang.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    if (mingXiangSeriesAdapter != null) {
                        mingXiangSeriesAdapter.setVip(true);
                    }
                    getMeditationDetail();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                // Relies on mingXiangBean having been loaded; the dialog receives its equities,
                // cover, name, chapter count and type_id.
                builder = new MingXiangBuyDialog.Builder(this, true, this,
                        mingXiangBean.equities, mingXiangBean.data.icon, mingXiangBean.data.name, mingXiangBean.data.sectionNum, mingXiangBean.data.type_id, "1");
                builder.setPOSClickListener(new MingXiangBuyDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(boolean joined, String orderid) {
                        // joined true means the purchase went through, so details are refetched to
                        // pick up the new state.
                        if (joined) {
                            ToastUtils.showToast("购买成功");
                            getMeditationDetail();
                        } else {
                            ToastUtils.showToast("取消支付");
                        }

                    }
                });
                builder.show();
                break;

            case R.id.tv_mingxiang:
                // Connectivity is checked again at tap time, not only in onResume.
                if (!NetworkUtils.getNetworkStatus(MingXiangSeriesActivity.this)) {
                    ToastUtils.showToast("当前网络状态不佳，请检查网络状态");
                    return;
                }

                if (mingXiangBean != null) {
                    // Opens the practice screen on the first chapter, so content must hold at
                    // least one item here. The whole bean, the vip flag, the first chapter's isGot
                    // and the series free flag go along as extras.
                    startActivity(new Intent(MingXiangSeriesActivity.this, MingXiangLianXiActivity.class)
                            .putExtra("data", mingXiangBean.data.content.get(0))
                            .putExtra("mingXiangBean", mingXiangBean)
                            .putExtra("isVip", mingXiangBean.isVip)
                            .putExtra("isGot", mingXiangBean.data.content.get(0).isGot)
                            .putExtra("isFree", mingXiangBean.data.isFree));
                }
                break;
            case R.id.rl_back_title:
            case R.id.rl_back:
                // Both back areas share this path; only entries opened with type "1" change the
                // shared home group before closing.
                if ("1".equals(type)) {
                    AppActivity.customViewModel.setHome_Group(4);
                }
                finish();
                break;
            default:
                break;
        }
    }
}

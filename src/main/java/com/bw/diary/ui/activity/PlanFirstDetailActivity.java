/*
 * Shows the detail of one growth plan, picked by the planId extra, and lets the user add the plan
 * to their calendar or remove it. initView binds the views and sets up both horizontal lists and
 * the calendar toggle. initData then calls getGrowthPlanList, which fetches the plan and fills
 * every field. The toggle and the detail fetch share the addedCalendar field: each successful add
 * or delete starts a fresh fetch, and only that fetch updates addedCalendar and the toggle icon.
 * The submit button opens PlanDetailActivity for the same plan once a detail load has succeeded.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GrowthPlanDetailNewBean;
import com.bw.diary.ui.adapter.PsychologicalSkillsAdapter;
import com.bw.diary.ui.adapter.TheoreticalBasisAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 成长计划评估页
 */
public class PlanFirstDetailActivity extends AppActivity {
    private NestedScrollView scroll_view;
    private TextView name;
    private TextView tags;
    private TextView theme;
    private TextView goal;
    private TextView intro;
    private TextView gaugeTool;
    private TextView reference;
    private ImageView icon;
    private TextView btn_submit;
    private TextView theme_top;
    private TextView goal_top;
    private TextView intro_top;
    /**
     * Display mode read from the optional isShow extra. "1" hides the submit button and shrinks
     * the bottom margin. A missing or empty extra is treated as "0".
     */
    private String isShow = "0";

    private String planId;
    private ImageView add_calendar;
    /**
     * Calendar state from the last successful detail load. 0 means not yet added, so a tap adds
     * the plan; any other value means a tap deletes it.
     */
    private int addedCalendar = 0;

    /**
     * Opens the page for one plan. No isShow extra is put here, so launches through this method
     * always get the "0" mode with the submit button visible.
     */
    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, PlanFirstDetailActivity.class);
        intent.putExtra("planId", planId);
        if (!(context instanceof Activity)) {    // 如果不是 Activity 代码中会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plan_first_detail_activity;
    }

    private RelativeLayout mRlBack;
    /******************************心理技巧Adapter*********************************/
    private PsychologicalSkillsAdapter mPsychologicalSkillsAdapter;
    private RecyclerView psychological_skills_rv;
    /******************************理论依据Adapter*********************************/
    private TheoreticalBasisAdapter mTheoreticalBasisAdapter;
    private RecyclerView theoretical_basis_rv;

    @Override
    protected void initView() {
        getWindow().getDecorView()
                .setSystemUiVisibility(
View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Clears the shared App.UMessageMsg each time this page builds its views.
        App.UMessageMsg = "";
        planId = getIntent().getStringExtra("planId");
        String v=getIntent().getStringExtra("isShow");
        isShow = TextUtils.isEmpty( v) ? "0" : v;
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        tags = (TextView) findViewById(R.id.tags);
        icon = (ImageView) findViewById(R.id.icon);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        scroll_view = (NestedScrollView) findViewById(R.id.scroll_view);
        // Margins are in pixels. The top is 250 in both modes; the bottom is 20 when isShow is
        // exactly "1" and 200 otherwise. The new params take their width and height from the
        // existing ones.
        if (isShow.equals("1")) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scroll_view.getLayoutParams());
            layoutParams.setMargins(0, 250, 0, 20);
            scroll_view.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scroll_view.getLayoutParams());
            layoutParams.setMargins(0, 250, 0, 200);
            scroll_view.setLayoutParams(layoutParams);
        }

        theme = (TextView) findViewById(R.id.theme);
        goal = (TextView) findViewById(R.id.goal);
        intro = (TextView) findViewById(R.id.intro);
        // The button is hidden for any isShow value that ends in "1".
        btn_submit.setVisibility(isShow.endsWith("1") ? View.GONE : View.VISIBLE);

        theme_top = (TextView) findViewById(R.id.theme_top);
        goal_top = (TextView) findViewById(R.id.goal_top);
        intro_top = (TextView) findViewById(R.id.intro_top);
        /******************************心理技巧Adapter*********************************/
        gaugeTool = (TextView) findViewById(R.id.gaugeTool);
        reference = (TextView) findViewById(R.id.reference);
        psychological_skills_rv = (RecyclerView) findViewById(R.id.psychological_skills_rv);
        // Both lists scroll sideways and start empty; their data comes only from
        // getGrowthPlanList.
        LinearLayoutManager personMyLl = new LinearLayoutManager(getContext());
        personMyLl.setOrientation(LinearLayoutManager.HORIZONTAL);
        psychological_skills_rv.setLayoutManager(personMyLl);
        mPsychologicalSkillsAdapter = new PsychologicalSkillsAdapter();
        psychological_skills_rv.setAdapter(mPsychologicalSkillsAdapter);
        /******************************理论依据Adapter*********************************/
        theoretical_basis_rv = (RecyclerView) findViewById(R.id.theoretical_basis_rv);
        LinearLayoutManager LlpersonMyLl = new LinearLayoutManager(getContext());
        LlpersonMyLl.setOrientation(LinearLayoutManager.HORIZONTAL);
        theoretical_basis_rv.setLayoutManager(LlpersonMyLl);
        mTheoreticalBasisAdapter = new TheoreticalBasisAdapter();
        theoretical_basis_rv.setAdapter(mTheoreticalBasisAdapter);

        add_calendar = (ImageView) findViewById(R.id.add_calendar);
        add_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows addedCalendar from the last load. It starts at 0, so a tap
                // before the first successful load always takes the add path.
                if (addedCalendar == 0) {
                    AppNetApi.addUserPlanTask(planId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            String content = e.getMessage();
                            // A failed request only shows a toast; addedCalendar and the icon stay
                            // as they were.
                            toast("添加失败");
                        }

                        @Override
                        public void onResponse(String responseInfo) {
                            Timber.i("onResponse2" + responseInfo.toString());
                            SuccessBean mSuccessBean = GsonUtils.jsonToBean(responseInfo, SuccessBean.class);
                            // On code 200 the page reloads the detail instead of flipping
                            // addedCalendar itself, so the icon matches what the server returns.
                            // Any other code leaves the state unchanged and shows no message.
                            if (mSuccessBean.getCode() == 200) {
                                getGrowthPlanList();
                            }
                        }
                    });
                } else {
                    AppNetApi.deleteUserPlanTask(planId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            String content = e.getMessage();
                            toast("删除失败");
                        }

                        @Override
                        public void onResponse(String responseInfo) {
                            Timber.i("onResponse2" + responseInfo.toString());
                            SuccessBean mSuccessBean = GsonUtils.jsonToBean(responseInfo, SuccessBean.class);
                            // This is the same reload as on the add path, so the icon switches
                            // back once the reloaded detail reports the new state.
                            if (mSuccessBean.getCode() == 200) {
                                getGrowthPlanList();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        getGrowthPlanList();
    }

    /**
     * Fetches the plan detail for planId and fills the page. It is called once from initData and
     * again after each successful add or delete. A failure or a non-200 code leaves the views as
     * they were, apart from hiding the dialog.
     */
    public void getGrowthPlanList() {
        AppNetApi.getGrowthPlanDetail(planId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The dialog is hidden on both paths so that a failed request does not leave it on
                // screen.
                hideDialog();
            }

            @Override
            public void onResponse(String responseInfo) {
                hideDialog();
                Timber.i("onResponse2" + responseInfo.toString());
                GrowthPlanDetailNewBean mGrowthPlanDetailNewBean = GsonUtils.jsonToBean(responseInfo, GrowthPlanDetailNewBean.class);
                if (mGrowthPlanDetailNewBean.getCode() == 200) {
                    // addedCalendar is updated only here. For example, a value of 1 sets the
                    // add_calendar_no_icon drawable and makes the next tap delete.
                    addedCalendar = mGrowthPlanDetailNewBean.getData().getAddedCalendar();
                    add_calendar.setImageResource(addedCalendar == 0 ? R.drawable.add_calendar_icon : R.drawable.add_calendar_no_icon);
                    name.setText(mGrowthPlanDetailNewBean.getData().getName());
                    // The theme text is shown twice: as the tag line under the name and in the
                    // theme section.
                    tags.setText(mGrowthPlanDetailNewBean.getData().getTheme());
                    GlideUtil.loadImg(getContext(), mGrowthPlanDetailNewBean.getData().getBgImage(), 1, icon);
                    theme.setText(mGrowthPlanDetailNewBean.getData().getTheme());
                    // Each section's heading and body are hidden together when the text is null or
                    // empty, so no empty heading is left behind.
                    theme.setVisibility(TextUtils.isEmpty(mGrowthPlanDetailNewBean.getData().getTheme()) ? View.GONE : View.VISIBLE);
                    theme_top.setVisibility(TextUtils.isEmpty(mGrowthPlanDetailNewBean.getData().getTheme()) ? View.GONE : View.VISIBLE);

                    goal.setText(mGrowthPlanDetailNewBean.getData().getGoal());
                    goal.setVisibility(TextUtils.isEmpty(mGrowthPlanDetailNewBean.getData().getGoal()) ? View.GONE : View.VISIBLE);
                    goal_top.setVisibility(TextUtils.isEmpty(mGrowthPlanDetailNewBean.getData().getGoal()) ? View.GONE : View.VISIBLE);

                    intro.setText(mGrowthPlanDetailNewBean.getData().getIntro());
                    intro.setVisibility(TextUtils.isEmpty(mGrowthPlanDetailNewBean.getData().getIntro()) ? View.GONE : View.VISIBLE);
                    intro_top.setVisibility(TextUtils.isEmpty(mGrowthPlanDetailNewBean.getData().getIntro()) ? View.GONE : View.VISIBLE);
                    //心理技巧数据
                    if (null != mGrowthPlanDetailNewBean.getData().getSkills() && mGrowthPlanDetailNewBean.getData().getSkills().size() > 0) {
                        mPsychologicalSkillsAdapter.setNewData(mGrowthPlanDetailNewBean.getData().getSkills());
                    }
                    //理论依据数据
                    if (null != mGrowthPlanDetailNewBean.getData().getTheorys() && mGrowthPlanDetailNewBean.getData().getTheorys().size() > 0) {
                        mTheoreticalBasisAdapter.setNewData(mGrowthPlanDetailNewBean.getData().getTheorys());
                    }
                    //评估工具
                    gaugeTool.setText(mGrowthPlanDetailNewBean.getData().getGaugeTool());
                    reference.setText(mGrowthPlanDetailNewBean.getData().getReference());

                    // The listener is set again on every successful load and captures that
                    // response, so the image passed on comes from the latest load. Until a load
                    // succeeds, this class sets no listener on the button.
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                            intent.putExtra("planId", planId);
                            intent.putExtra("num", "");
                            intent.putExtra("source", "0");
                            // The string concatenation turns a null bgImage into the text "null"
                            // rather than a null extra.
                            intent.putExtra("img", "" + mGrowthPlanDetailNewBean.getData().getBgImage());
                            startActivity(intent);
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only rl_back is wired to this handler in initView. rl_back1 is also accepted here, and
        // both just close the page.
        if (id == R.id.rl_back || id == R.id.rl_back1) {
            finish();
        }
    }
}

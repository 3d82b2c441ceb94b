/*
 * Shows the user's progress in one skill, picked by the sid passed to start: its icon, name,
 * level, a progress bar, a list of rows and up to two linked plans. A single request, keyed by the
 * user's stored mobile and sid, fills all of them when the reply code is 200. Only the first two
 * plans are shown, and each shown plan opens PlanDetailActivity with its id. The plan area stays
 * hidden when the plan list is null or empty.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserSoulSkillDetailBean;
import com.bw.diary.ui.adapter.SkillDetailAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import timber.log.Timber;

public class SkillDetailsActivity extends AppActivity {

    private RelativeLayout mRlBack;


    private String sid;
    private ImageView bgm;
    private TextView name;
    private TextView text;
    private ProgressBar mProgressBar;
    private RecyclerView recyclerView;
    private SkillDetailAdapter mSkillDetailAdapter;

    private HorizontalScrollView horizontal_scroll_view;
    private FrameLayout plan1_llyt;
    private FrameLayout plan2_llyt;
    private ImageView plan1_iv;
    private ImageView plan2_iv;
    private TextView plan1_name;
    private TextView plan2_name;



    /**
     * sid travels as a string extra and is read back in initView.
     */
    public static void start(Context context,String sid) {
        Intent intent = new Intent(context, SkillDetailsActivity.class);
        intent.putExtra("sid",sid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // Read before the request in initData, which sends it along with the stored mobile.
        sid = getIntent().getStringExtra("sid");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        name = findViewById(R.id.name);
        text = findViewById(R.id.text);
        bgm = findViewById(R.id.bgm);

        mProgressBar = findViewById(R.id.progress_bar);

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts empty and is filled only when the reply contains rows.
        mSkillDetailAdapter=new SkillDetailAdapter();
        recyclerView.setAdapter(mSkillDetailAdapter);

        // The scroll view holds two fixed plan slots, filled from index 0 and 1 of the plan list.
        horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);
        plan1_llyt = findViewById(R.id.plan1_llyt);
        plan2_llyt = findViewById(R.id.plan2_llyt);
        plan1_iv = findViewById(R.id.plan1_iv);
        plan2_iv = findViewById(R.id.plan2_iv);
        plan1_name = findViewById(R.id.plan1_name);
        plan2_name = findViewById(R.id.plan2_name);


    }

    @Override
    protected void initData() {
        getUserSoulSkillDetail();
    }


    public void getUserSoulSkillDetail() {
        // The user is identified by the mobile number stored through UserHelper, not by an id in
        // the intent.
        AppNetApi.getUserSoulSkillDetail(UserHelper.getUserMobile(getContext()), sid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure only hides the dialog, so every view keeps its layout default.
                hideDialog();
            }

            @Override
            public void onResponse(String s) {
                hideDialog();
                Timber.i("onResponse2" + s.toString());
                UserSoulSkillDetailBean userSoulSkillDetailBean =  GsonUtils.jsonToBean(s, UserSoulSkillDetailBean.class);
                // Any code other than 200 leaves the whole screen at its defaults.
                if (userSoulSkillDetailBean.getCode()==200) {//成功
                    GlideUtil.loadImg(getContext(),userSoulSkillDetailBean.getData().getIcon(),10,bgm);
                    name.setText(userSoulSkillDetailBean.getData().getName());
                    // append adds to whatever text the view already holds. Example: level 3 adds
                    // "Lv.3" after any text set in the layout.
                    text.append("Lv."+userSoulSkillDetailBean.getData().getLevel());
                    // Max is totalNum and progress is curNum. Example: curNum 3 and totalNum 10
                    // fill 30% of the bar.
                    mProgressBar.setMax(userSoulSkillDetailBean.getData().getTotalNum());
                    mProgressBar.setProgress(userSoulSkillDetailBean.getData().getCurNum());

                    // A null or empty row list leaves the adapter as it was.
                    if (userSoulSkillDetailBean.getData().getRows()!=null) {
                        if (userSoulSkillDetailBean.getData().getRows().size()>0) {
                            mSkillDetailAdapter.setNewData(userSoulSkillDetailBean.getData().getRows());
                        }
                    }


                    // Both slots and the scroll view are hidden first, and then only the slots
                    // that have a plan are shown again.
                    plan1_llyt.setVisibility(View.GONE);
                    plan2_llyt.setVisibility(View.GONE);


                    horizontal_scroll_view.setVisibility(View.GONE);
                    if (userSoulSkillDetailBean.getData().getPlans()!=null){
                        if (userSoulSkillDetailBean.getData().getPlans().size()>0){
                            horizontal_scroll_view.setVisibility(View.VISIBLE);
                            // Always true inside the outer size check. Fills slot one from plan 0.
                            if (userSoulSkillDetailBean.getData().getPlans().size()>0){
                                plan1_llyt.setVisibility(View.VISIBLE);
                                plan1_name.setText(userSoulSkillDetailBean.getData().getPlans().get(0).getName());
                                GlideUtil.loadImg(getContext(),userSoulSkillDetailBean.getData().getPlans().get(0).getBgImage(),1,plan1_iv);
                                plan1_llyt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The click reads plan 0 from the captured bean, and its
                                        // id is turned into a string for PlanDetailActivity.
                                        PlanDetailActivity.start(getContext(),userSoulSkillDetailBean.getData().getPlans().get(0).getId()+"","1", "0");
                                    }
                                });
                            }

                            // Example: three plans fill both slots and the third plan is not
                            // shown. One plan leaves slot two hidden.
                            if (userSoulSkillDetailBean.getData().getPlans().size()>1){
                                plan2_llyt.setVisibility(View.VISIBLE);
                                plan2_name.setText(userSoulSkillDetailBean.getData().getPlans().get(1).getName());
                                GlideUtil.loadImg(getContext(),userSoulSkillDetailBean.getData().getPlans().get(1).getBgImage(),1,plan2_iv);
                                plan2_llyt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PlanDetailActivity.start(getContext(),userSoulSkillDetailBean.getData().getPlans().get(1).getId()+"","1", "0");
                                    }
                                });
                            }



                        }
                    }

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
        // Either back id closes the screen.
        if (id == R.id.rl_back || id == R.id.rl_back1) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_detail_activity;
    }

}

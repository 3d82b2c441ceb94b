/*
 * Shows a personal emotional report built from questionnaire answers passed in the starting
 * intent. initView reads the "json", "loadGif" and "isGiveCoupon" extras and binds the views. If a
 * GIF address is given, it plays the GIF once and keeps the report hidden until the animation ends
 * or the load fails. initData sends the json to questionnaireSurvey and, on code 200, fills the
 * score, avatar, tag flows, practice list and skill section from the reply. It relies on the views
 * bound in initView already being set when the callback runs. The plan button sends an event,
 * opens BetterCareActivity with the coupon flag, sets the member type on customViewModel and
 * closes this screen.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionSurveyBean;
import com.bw.diary.ui.adapter.ReportDayAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;
import com.google.android.material.internal.FlowLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PersonalEmotionalReportActivity extends AppActivity {

    /**
     * Questionnaire payload taken unchanged from the intent and sent as the request body in
     * initData.
     */
    private String json;

    private TextView name,sss,bettercare,score,full_score,title,content,tv_tiaozheng;

    private ImageView img,img_loading;
    private FlowLayout flowLayout_gaishan;
    private FlowLayout flowLayout_mubiao;
    private RecyclerView rcy_day;

    private ReportDayAdapter reportDayAdapter;

    private TextView tv_me_fangan;

    private NestedScrollView nestedScrollView;

    private SeekBar seekbar;

    /**
     * Both start as empty strings, but getStringExtra returns null for a missing extra, so after
     * initView either may be null; the TextUtils.isEmpty checks treat null and empty alike.
     */
    private String loadGif="";
    private String isGiveCoupon="";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_personal_emtional_report;
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status bar icons over a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {

            json = getIntent().getStringExtra("json");

            loadGif = getIntent().getStringExtra("loadGif");
            isGiveCoupon = getIntent().getStringExtra("isGiveCoupon");
        }

        name = findViewById(R.id.name);
        img = findViewById(R.id.img);
        sss = findViewById(R.id.sss);
        bettercare = findViewById(R.id.bettercare);
        score = findViewById(R.id.score);
        full_score = findViewById(R.id.full_score);
        flowLayout_gaishan = findViewById(R.id.flowLayout_gaishan);
        flowLayout_mubiao = findViewById(R.id.flowLayout_mubiao);
        rcy_day = findViewById(R.id.rcy_day);
        rcy_day.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        img_loading = findViewById(R.id.img_loading);
        tv_tiaozheng = findViewById(R.id.tv_tiaozheng);
        seekbar = findViewById(R.id.seekbar);
        // The seek bar only displays the score and must not be dragged
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tv_me_fangan = findViewById(R.id.tv_me_fangan);

        // Without a GIF the report and the plan button show at once. Otherwise they stay hidden
        // until the GIF's animation ends or the GIF fails to load.
        if(TextUtils.isEmpty(loadGif)){
            img_loading.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            tv_me_fangan.setVisibility(View.VISIBLE);
        }else {
            Glide.with(getActivity())
                    .asGif()
                    .load(loadGif)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            img_loading.setVisibility(View.GONE);
                            nestedScrollView.setVisibility(View.VISIBLE);
                            tv_me_fangan.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on with its own failure handling after
                            // the views are revealed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                            // One loop makes the animation actually finish, so onAnimationEnd
                            // fires and reveals the report; a GIF left looping would never reach
                            // that callback.
                            resource.setLoopCount(1);
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                }
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    img_loading.setVisibility(View.GONE);
                                    nestedScrollView.setVisibility(View.VISIBLE);
                                    tv_me_fangan.setVisibility(View.VISIBLE);
                                }
                            });

                            // Returning false lets Glide still put the GifDrawable into
                            // img_loading, where it plays.
                            return false;
                        }
                    })
                    .into(img_loading);

        }

        tv_me_fangan.setOnClickListener(view -> {


            // Builds the default event map for the button key, adds an empty plan_acquisition_kid
            // entry and sends it with no callback.
            HashMap mapAD = AppNetApi.getMaiDianDefault("bettercare_get_the_plan_cl");
            mapAD.put("plan_acquisition_kid","");
            AppNetApi.getMaiDian(mapAD,null);


            Intent intent = new Intent(this, BetterCareActivity.class).putExtra("isGiveCoupon",""+isGiveCoupon);
            LogUtils.e("isGiveCoupon---------"+isGiveCoupon);

            startActivity(intent);
            // Turns the coupon flag into a member type: null or "" gives 0, and "2" gives 2.
            int type = isGiveCoupon instanceof String?(TextUtils.isEmpty(isGiveCoupon)?0:Integer.parseInt(isGiveCoupon)):0;
            customViewModel.setMember_type(type);


            // Closes the report so that going back from BetterCareActivity does not return here.
            finish();
        });
    }

    @Override
    protected void initData() {

        // Posts the stored json with "1" as the first argument; the callback updates the views
        // bound in initView.
        AppNetApi.questionnaireSurvey("1", ""+json, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                QuestionSurveyBean bean = GsonUtils.jsonToBean(response,QuestionSurveyBean.class);

                // Only code 200 fills the screen; any other code leaves every view as the layout
                // inflated it.
                if(bean.getCode()==200){
                    sss.setText(""+bean.getData().note1);
                    bettercare.setText(""+bean.getData().note2);

                    score.setText(""+bean.getData().score);
                    // Shown beside the score as a slash and the maximum, e.g. full_score 100 gives
                    // "/100".
                    full_score.setText(""+"/"+bean.getData().full_score);
                    tv_tiaozheng.setText(""+bean.getData().title);
                    // Progress follows the numeric score string, e.g. "72" gives progress 72.
                    seekbar.setProgress(Integer.parseInt(bean.getData().score));

                    // An empty avatar loads an empty string. The transforms run in order,
                    // CenterCrop first to fill the view and then CircleCrop to round it.
                    GlideApp.with(PersonalEmotionalReportActivity.this)
                            .load(TextUtils.isEmpty(bean.getData().user.avatar)?"":bean.getData().user.avatar)
                            .transform(new MultiTransformation(new CenterCrop(),new CircleCrop()))
                            .into(img);

                    // Shows the user's name followed by a fixed report title suffix.
                    name.setText(""+bean.getData().user.name+"的个人情绪报告");

                    // Each section below is filled only when its data is present and non-empty;
                    // otherwise it keeps its layout defaults.
                    if(bean.getData().improvement!=null&&bean.getData().improvement.size()>0){
                        showTagView(flowLayout_gaishan,bean.getData().improvement);
                    }

                    if(bean.getData().primary_goal!=null&&bean.getData().primary_goal.length>0){
                        showTagViewMuBiao(flowLayout_mubiao,bean.getData().primary_goal);
                    }

                    if(bean.getData().practice!=null&&bean.getData().practice.size()>0){
                        reportDayAdapter = new ReportDayAdapter(PersonalEmotionalReportActivity.this,bean.getData().practice);
                        rcy_day.setAdapter(reportDayAdapter);
                    }

                    if(bean.getData().skill_upgrading!=null){

                        title.setText(""+bean.getData().skill_upgrading.title);
                        content.setText(""+bean.getData().skill_upgrading.text);
                    }
                }
            }
        });

        HashMap mapAD = AppNetApi.getMaiDianDefault("bettercare_scheme_display");
        AppNetApi.getMaiDian(mapAD,null);
    }

    /**
     * Rebuilds the improvement flow: it clears the old children first, so repeated calls never
     * stack duplicates, then inflates one item per entry with its text and an icon loaded through
     * GlideUtil.
     */
    private void showTagView(FlowLayout flowLayout, List<QuestionSurveyBean.Improvement> improvement) {
        flowLayout.removeAllViews();
        if (improvement == null) {
            return;
        }
        // 所有子View
        for (int i = 0; i < improvement.size(); i++) {
            View childView = View.inflate(flowLayout.getContext(), R.layout.item_report_gaishan, null);
            TextView name = childView.findViewById(R.id.name);
            ImageView img = childView.findViewById(R.id.img);
            name.setText(""+improvement.get(i).text);
            GlideUtil.setImage(PersonalEmotionalReportActivity.this,img,improvement.get(i).icon);
            // Removes any compound drawables the item layout gave the label, so only the separate
            // ImageView shows an icon.
            name.setCompoundDrawables(null,null,null,null);
            flowLayout.addView(childView);
        }
    }

    /**
     * Rebuilds the goal flow with one text-only item per array string, clearing earlier children
     * first; an empty array leaves the flow empty.
     */
    private void showTagViewMuBiao(FlowLayout flowLayout, String[] msg) {
        flowLayout.removeAllViews();
        if (msg == null) {
            return;
        }
        // 所有子View
        for (int i = 0; i < msg.length; i++) {
            View childView = View.inflate(flowLayout.getContext(), R.layout.item_report_mubiao, null);
            TextView name = childView.findViewById(R.id.name);
            name.setText(""+msg[i]);
            name.setCompoundDrawables(null,null,null,null);
            flowLayout.addView(childView);
        }
    }
}

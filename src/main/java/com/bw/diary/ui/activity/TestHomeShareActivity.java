/*
 * Lets the user pick a test from the questionnaire categories and share it into a chat
 * conversation. The conversation comes from the "user_to" intent extra. The item to share is read
 * from the shared static App.mSelectShareId, which this class only reads, so another part of the
 * app must set it before share_tv is pressed. The category tabs load as in TestHomeActivity,
 * except that an "all" entry with id 0 is put first and the fragments get "1" instead of "0". A
 * share goes out through AppNetApi.sendCustomMessage, and a response code of 200 closes the
 * screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionnaireTypeBean;
import com.bw.diary.other.FragmentAdapter;
import com.bw.diary.ui.fragment.TestHomeFragment;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class TestHomeShareActivity extends AppActivity {


    List<Fragment> fragments = new ArrayList<>();
    private TextView all_test;
    private TextView test_result;
    private String conversationId;
    /**
     * NEW_TASK is added only when the caller is not an Activity, since Android needs it to start
     * an activity from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestHomeShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_home_share_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Kept in a field because the share callback runs later and reads it at that time.
        conversationId = getIntent().getStringExtra("user_to");

        //淡入淡出
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));

        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so nothing is sent until a
                // selection exists. The toast asks the user to choose something to share.
                if (TextUtils.isEmpty(App.mSelectShareId)) {
                    ToastUtils.showToast("请选择分享内容");
                    return;
                }
                // The first argument is the fixed message type "assistanEvaluation", followed by
                // the selected id and the conversation.
                AppNetApi.sendCustomMessage("assistanEvaluation", App.mSelectShareId, conversationId,new CallBackUtil.CallBackString(){
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String message = e.getMessage();
                        // A failure only shows a retry toast. The screen stays open so the user
                        // can press share again.
                        ToastUtils.showToast("分享失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {

                        SuccessBean categoryBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Only code 200 finishes the screen. Any other code leaves it open without
                        // a message.
                        if (categoryBean.getCode() == 200) {
                            finish();
                        }
                    }
                });
            }
        });


        // Tabs exist only after this call succeeds with code 200. On failure the callback only
        // hides the dialog.
        AppNetApi.getQuestionnaireType(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                QuestionnaireTypeBean chatBotQuestionnaireEntity = GsonUtils.jsonToBean(response, QuestionnaireTypeBean.class);
                if (chatBotQuestionnaireEntity.getCode() == 200) {
                    // The added "all" entry has id 0, so its fragment receives "0".
                    QuestionnaireTypeBean.DataBean dataBean = new QuestionnaireTypeBean.DataBean();
                    dataBean.setId(0);
                    dataBean.setName("全部");
                    List<String> list = new ArrayList<>();
                    // The entry is inserted before the names are collected, which keeps the titles
                    // aligned with getData(). For example, server categories A (id 3) and B (id 7)
                    // become tabs all, A and B, with fragments for "0", "3" and "7".
                    chatBotQuestionnaireEntity.getData().add(0,dataBean);
                    for (QuestionnaireTypeBean.DataBean dataItem : chatBotQuestionnaireEntity.getData()) {
                        String type = dataItem.getName();
                        list.add(type);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // The "1" marks fragments created on this screen. TestHomeActivity passes
                        // "0" to the same class.
                        fragments.add(new TestHomeFragment(chatBotQuestionnaireEntity.getData().get(i).getId() + "","1"));
                    }
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, list);
                    ViewPager viewPager = findViewById(R.id.view_pager);
                    viewPager.setAdapter(fragmentAdapter);
                    // Keeps up to four pages on each side alive, which covers all tabs whenever
                    // there are at most five.
                    viewPager.setOffscreenPageLimit(4);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    XTabLayout xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
                    //设置ViewPager联动
                    xTablayout.setupWithViewPager(viewPager);
                    xTablayout.setupWithViewPager(viewPager);

                }
            }
        });
        all_test = findViewById(R.id.all_test);
        test_result = findViewById(R.id.test_result);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes a live TestHomeResultActivity, if ActivityManager still has one, before
                // finishing this screen.
                TestHomeResultActivity activity = ActivityManager.getInstance().getActivity(TestHomeResultActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                finish();
            }
        });


    }


    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back)
            finish();
    }

}

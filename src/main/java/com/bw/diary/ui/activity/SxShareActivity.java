/*
 * Lets the user pick one questionnaire result and share it into a chat conversation. The
 * conversation id arrives in the "user_to" intent extra. The tab pages are built the same way as
 * in SxHomeActivity, but each SxFragment gets the flag "1". The selected item is read from the
 * static App.mSelectShareId, and the share button sends it with sendCustomMessage, closing the
 * screen on a code-200 reply. Back also closes a tracked TestHomeResultActivity so both screens
 * leave together.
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
import com.bw.diary.ui.fragment.SxFragment;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class SxShareActivity extends AppActivity  {

    private TextView all_test, test_result;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Target of the shared message, read once in initView; it stays null if the launching intent
     * carries no "user_to" extra, and start() adds no extras.
     */
    private String conversationId;

    /**
     * 跳转页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SxShareActivity.class);
        if (!(context instanceof Activity)) {
            //如果不是，就使用非单一任务栈Flag，否则会崩溃
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sx_share_activity;
    }

    @Override
    protected void initView() {
        //全屏布局，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        conversationId = getIntent().getStringExtra("user_to");
        //这是淡入淡出的动画
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));

        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里是值空判断
                if(TextUtils.isEmpty(App.mSelectShareId)){
                    ToastUtils.showToast("请选择分享内容");
                    return;
                }
                //这里是发送自定义消息
                AppNetApi.sendCustomMessage("assistantWrite",App.mSelectShareId,conversationId, new CallBackUtil.CallBackString() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        String s = e.getMessage();
                        ToastUtils.showToast("分享失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {

                        SuccessBean successBeanCom = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Only a code-200 reply closes the screen; any other code leaves it open
                        // with no message, while a request failure shows a retry toast.
                        if(successBeanCom.getCode()==200){
                            SxShareActivity.this.finish();
                        }
                    }
                });

            }
        });
        //获取问卷类型
        AppNetApi.getTemplateTypeList(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                QuestionnaireTypeBean questionnaireTypeBean = GsonUtils.jsonToBean(response, QuestionnaireTypeBean.class);
                // Any code other than 200 leaves the pager empty, and so does a failed request,
                // which only hides the dialog.
                if (questionnaireTypeBean.getCode() == 200) {
                    List<String> titleLists = new ArrayList<>();
                    for (QuestionnaireTypeBean.DataBean d : questionnaireTypeBean.getData()) {
                        titleLists.add(d.getName());
                    }
                    for (int i = 0; i < titleLists.size(); i++) {
                        // The second argument "1" is the only difference between these fragments
                        // and the ones SxHomeActivity builds.
                        fragments.add(new SxFragment(questionnaireTypeBean.getData().get(i).getId() + "", "1"));
                    }
                    FragmentAdapter adapter;
                    adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleLists);
                    ViewPager mViewPager = findViewById(R.id.view_pager);
                    mViewPager.setAdapter(adapter);
                    // Keeps up to four pages on each side alive rather than the default one, so
                    // nearby tabs are not rebuilt when swiping.
                    mViewPager.setOffscreenPageLimit(4);


                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

                    XTabLayout xTabLayout = findViewById(R.id.xTablayout);
                    xTabLayout.setupWithViewPager(mViewPager);
                    xTabLayout.setupWithViewPager(mViewPager);
                }
            }
        });
        all_test = findViewById(R.id.all_test);
        test_result = findViewById(R.id.test_result);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //找到TestHomeResultActivity并一起关闭
                TestHomeResultActivity   activity  = ActivityManager.getInstance().getActivity(TestHomeResultActivity.class);
                // When getActivity yields no instance, only this screen closes.
                if (activity != null) {
                    activity.finish();
                }
                SxShareActivity.this.finish();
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

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }


}

/*
 * Shows a consultation detail screen. initView binds the text views, the ViewPager and the dot
 * container, and registers the activity as the page listener. initData fetches the data
 * asynchronously and fills the texts; when there are comments, it hands them to a
 * ConsultPagerAdapter and builds one indicator dot per comment. onPageSelected keeps the dot for
 * the current page enabled, using mCurrentIndex as the shared record of which dot is lit. The back
 * area and the exit text both close the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultDetailBean;
import com.bw.diary.ui.adapter.ConsultPagerAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class ConsultDetailActivity extends AppActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewpager;

    //记录上一次点的位置
    private int mCurrentIndex = 0;

    private TextView mTvExit;
    private RelativeLayout mRlBack;
    private TextView mConsultantTitleTv;
    private TextView mConsultantProfileTv;
    private TextView mCardTitleTv;
    private TextView mCardContentTv;
    private TextView mCommentsNameTv;
    private TextView mCommentsContentTv;
    private LinearLayout llContainer;
    private String mMobile;
    private ConsultPagerAdapter adapter;

    /**
     * 跳转方法
     *
     * @param context
     */
    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, because
        // starting an activity from another kind of context, such as the application context,
        // needs a new task.
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.consult_detail_activity;
    }

    @Override
    protected void initView() {
        mConsultantTitleTv = findViewById(R.id.consultant_title_tv);
        mConsultantProfileTv = findViewById(R.id.consultant_profile_tv);
        mCardTitleTv = findViewById(R.id.card_title_tv);
        mCardContentTv = findViewById(R.id.card_content_tv);
        mCommentsNameTv = findViewById(R.id.comments_name_tv);
        mCommentsContentTv = findViewById(R.id.comments_content_tv);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTvExit = (TextView) findViewById(R.id.tv_exit);
        mTvExit.setOnClickListener(this);
        mViewpager = findViewById(R.id.viewpager);
        llContainer = findViewById(R.id.ll_container);
        mViewpager.addOnPageChangeListener(this);

    }

    @Override
    protected void initData() {
        // The callback writes to views found in initView, so it depends on initView having run
        // before initData.
        AppNetApi.getLightConsultantData(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the message is shown to the user, and the screen keeps its empty
                // layout.
                String message = e.getMessage();
                Toast.makeText(getContext(), message != null ? message : e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                ConsultDetailBean consultDetailBean = GsonUtils.jsonToBean(response, ConsultDetailBean.class);
                // Only a code of 200 updates the screen. Any other code leaves the views as the
                // layout defines them.
                if (consultDetailBean.getCode() == 200) {
                    mConsultantTitleTv.setText(consultDetailBean.getLight_consultant().getTitle());
                    mConsultantProfileTv.setText(consultDetailBean.getLight_consultant().getProfile());
                    mCardTitleTv.setText(consultDetailBean.getConsult_why().getTitle());
                    mCardContentTv.setText(consultDetailBean.getConsult_why().getContent());
                    mCommentsNameTv.setText(consultDetailBean.getConsult_fit().getTitle());
                    mCommentsContentTv.setText(consultDetailBean.getConsult_fit().getContent());
                    // The pager and dots are set up only when there is at least one comment. With
                    // none, no dots exist, and child 0 is never touched.
                    if (consultDetailBean.getComments().size() > 0) {
                        adapter = new ConsultPagerAdapter(getContext(), consultDetailBean.getComments());
                        mViewpager.setAdapter(adapter);
                        // Dots are added after the adapter is set. Child 0 is then enabled to mark
                        // the first page, which matches the initial mCurrentIndex of 0.
                        getData(consultDetailBean.getComments().size());
                        llContainer.getChildAt(0).setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Adds size dot views to llContainer, each disabled so that bg_indicator shows its unselected
     * state; the caller enables the first. Sizes are raw pixels: with 3 comments the row is 16 +
     * 10 + 16 + 10 + 16 = 68 px wide.
     */
    private void getData(int size) {

        for (int i = 0; i < size; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.bg_indicator);
            view.setEnabled(false);
            //小圆点指示器
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            if (i != 0) {
                //第一个小圆点不设置左边距
                layoutParams.leftMargin = 10;
            }
            llContainer.addView(view, layoutParams);
        }
    }


    //滑动切换 滚动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //切换的时候
    @Override
    public void onPageSelected(int position) {
        //还原，把上一个点设置为默认值
        llContainer.getChildAt(mCurrentIndex).setEnabled(false);
        //切换当前索引的小圆点，设置为true
        llContainer.getChildAt(position).setEnabled(true);
        // Stored so the next change can switch this dot back off. For example, going from page 0
        // to page 2 disables child 0, enables child 2 and records 2.
        mCurrentIndex = position;
    }

    //页面滚动状态改变
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // rl_back and tv_exit fall through to the same finish call.
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_exit:
                finish();
                break;
        }
    }

}

package com.bw.diary.im.chat.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.RefreshHeaderView.HomeViewPagerAdapter;
import com.bw.diary.im.chat.ConversationListFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserSystemMessageNumBean;
import com.bw.diary.ui.fragment.MsgFragment;
import com.bw.diary.utils.GsonUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class ConversationNewListActivity extends AppActivity {

    private ImageView red_msg, red_chat;

    /**
     * Without an Activity context, the start needs FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ConversationNewListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EaseBaseFragment mConversationListFragment;

    private SlidingTabLayout mTabView;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private HomeViewPagerAdapter fragmentAdapter;
    /**
     * The order matters: index 0 is the chat tab and index 1 the notice tab. initViewpager builds
     * its pages by these same indexes.
     */
    private String[] titles = new String[]{"聊天", "通知"};

    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabView.setCurrentTab(position);

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mTabView.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_new_conversation;
    }

    @Override
    protected void initView() {

        // Lets the layout extend under the status bar and switches the status bar icons to dark
        // for a light background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        App.pageType = 3;

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabView = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        red_msg = findViewById(R.id.red_msg);
        red_chat = findViewById(R.id.red_chat);

    }


    private void initViewpager() {

        App.showZlType = false;

        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }

        // Fills positions to match titles: the conversation list at 0 and the notice fragment at
        // 1. The conversation fragment is created at most once per activity.
        for (int i = 0, len = titles.length; i < len; i++) {
            if (i == 0) {
                if (mConversationListFragment == null) {
                    mConversationListFragment = new ConversationListFragment();
                    fragmentList.add(mConversationListFragment);
                }


            }
            if (i == 1) {
                fragmentList.add(MsgFragment.newInstance("通知"));
            }
        }

        fragmentAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        mTabView.setOnTabSelectListener(onTabSelectListener);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Call this after the pager has its adapter. The tab layout reads the pages from it and
        // pairs them with titles, so both counts must agree.
        mTabView.setViewPager(mViewPager, titles);

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initData() {
        // Depends on mTabView and mViewPager having been looked up in initView.
        initViewpager();


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so the notice badge is refreshed each time the screen comes back
        // to the front.
        AppNetApi.getUserSystemMessageNum(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();

                Timber.i("onResponse2" + response.toString());

                UserSystemMessageNumBean userPositionBean = GsonUtils.jsonToBean(response,
                        UserSystemMessageNumBean.class);

                // Any code other than 200 leaves the badge as it was.
                if (userPositionBean.getCode() == 200) {


                    // Zero or a negative count hides the badge.
                    if (userPositionBean.getNum() > 0) {
                        red_msg.setVisibility(View.VISIBLE);
                    } else {
                        red_msg.setVisibility(View.GONE);
                    }

                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConversationListFragment != null) {
            mConversationListFragment.onDestroy();
        }
    }
}

/*
 * Shows the user's skill list, looked up by their mobile number, in pages, with pull-to-refresh
 * and load-more. Both gestures wait two seconds, adjust mPageNum, and request that page. Each
 * response decides whether load-more stays enabled. A failed request rolls the page back, a 304
 * code opens the login screen, and an UpdateEmailEvent reloads the current page.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetUserSoulSkillListBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.MyPsychologyAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 技能
 */
public class MyPsychologyFragment extends AppFragment {


    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private MyPsychologyAdapter mMyPsychologyAdapter;
    /**
     * The page to request next, starting at 1. Both gestures share it, and a failed request rolls
     * it back.
     */
    private int mPageNum = 1;

    public static MyPsychologyFragment newInstance(String param1) {
        MyPsychologyFragment fragment = new MyPsychologyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mMyPsychologyAdapter = new MyPsychologyAdapter();
        recyclerView.setAdapter(mMyPsychologyAdapter);


        /*
         * 刷新样例
         */
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.textColorVice));
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(sinaRefreshView);
        // Load-more starts enabled and is then switched on or off by each page's item count.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a 2000 ms delay, the page goes back to 1, the refresh header closes, and
                // the request is sent. The header therefore closes before the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNum = 1;
                        //结束下拉刷新
                        refreshLayout.finishRefreshing();
                        getUserSoulSkillList();
                    }
                }, 2000);

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances one page before requesting it. The load-more footer closes
                        // right after the request is sent, not when it returns.
                        mPageNum++;
                        getUserSoulSkillList();
                        //结束上拉刷新...
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
        // Reloads at the current mPageNum, which is not reset to 1 here.
        initData();

    }

    @Override
    protected void initData() {
        getUserSoulSkillList();

    }



    private void getUserSoulSkillList() {
        AppNetApi.getUserSoulSkillList(UserHelper.getUserMobile(getContext()), mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Steps back so the next load-more retries the same page; for example, a failed
                // page 3 returns mPageNum to 2. Page 1 stays at 1.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GetUserSoulSkillListBean bean = GsonUtils.jsonToBean(response, GetUserSoulSkillListBean.class);
                if (bean.getCode() == 200) {
                    mMyPsychologyAdapter.setNewData(bean.getData(), mPageNum);
                    // A short page turns load-more off: 7 items switch it off, while 10 or more
                    // keep it on.
                    if (bean.getData().size() < 10) {
                        refreshLayout.setEnableLoadmore(false);

                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                }
                // Code 304 opens the login screen. Other non-200 codes leave the list and the page
                // unchanged.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_psychology;
    }
}

/*
 * Shows the user's course list, requested with the fixed value "1" and a page number, and loaded
 * in pages of 10 in a TwinklingRefreshLayout. Pull-to-refresh and load-more each wait 2000 ms and
 * then close their own indicator when they start the request, without waiting for the response.
 * mPageNum is shared by the gestures and the callback. Refresh sets it to 1, load-more raises it,
 * and a failed request steps it back down. After each 200 reply, load-more is turned on only when
 * the reply holds at least 10 items.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.OpenMyCourseListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MyAudioFragment extends AppFragment {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout no_data;
    private OpenMyCourseListAdapter mOpenMyCourseListAdapter;
    /**
     * 1-based page number; the failure callback keeps it from going below 1.
     */
    private int mPageNum = 1;

    /**
     * The arguments Bundle is empty; param is not stored.
     */
    public static MyAudioFragment newInstance(String param) {
        MyAudioFragment fragment = new MyAudioFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        no_data = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recyclerView);
        mOpenMyCourseListAdapter = new OpenMyCourseListAdapter();
        recyclerView.setAdapter(mOpenMyCourseListAdapter);

        // The header shows the arrow image and the textColorVice color during a pull.
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorVice));
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setHeaderView(headerView);
        // Load-more is on at first; every 200 reply sets it again from the size of the returned
        // page.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Handler() uses the looper of the current thread. mPageNum is reset only when the
                // delayed task runs, 2000 ms after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNum = 1;
                        // The indicator closes before the request is sent.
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
                        // Incremented before the request and rolled back on failure, but not on
                        // an empty page. For example, after page 3 fails, the next load-more asks
                        // for 3 again.
                        mPageNum++;
                        getUserSoulSkillList();
                        // Like refresh, this closes the indicator as soon as the request is sent,
                        // not when the reply arrives.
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
        // Reloads at the current mPageNum without resetting it. For example, after two load-mores,
        // the event asks for page 3 again.
        initData();
    }

    @Override
    protected void initData() {
        getUserSoulSkillList();
    }

    private void getUserSoulSkillList() {
        // Page number goes out as a decimal string, for example 2 becomes "2". Failures only step
        // the page back, because the indicators were already closed by the timer.
        AppNetApi.getUserCourseList("1", mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // For example, a failed page 1 stays at 1, and a failed page 4 drops to 3.
                if (mPageNum > 1) {
                    mPageNum--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserCourseListBean bean = GsonUtils.jsonToBean(response, UserCourseListBean.class);
                if (bean.getCode() == 200) {
                    // A non-empty page is passed to the adapter with its page number, and the
                    // empty-state view is hidden.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mOpenMyCourseListAdapter.setNewData(bean.getData(), mPageNum);
                        no_data.setVisibility(View.GONE);
                    } else {
                        // An empty page after page 1 does not call the adapter, so the rows
                        // already shown stay as they were.
                        if (mPageNum == 1) {
                            // With a null list on page 1 the adapter is not called, but the
                            // empty-state view is still shown.
                            if (bean.getData() != null) {
                                mOpenMyCourseListAdapter.setNewData(bean.getData(), mPageNum);
                            }
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                    // fewer than a full page (10) means there is nothing more to load
                    if (bean.getData() == null || bean.getData().size() < 10)
                        refreshLayout.setEnableLoadmore(false);
                    else
                        refreshLayout.setEnableLoadmore(true);
                }
                // Checked separately from 200. It opens the login screen and leaves the list and
                // the load-more setting unchanged.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_audio;
    }

}

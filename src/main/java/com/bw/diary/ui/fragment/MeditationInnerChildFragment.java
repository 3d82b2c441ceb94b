/*
 * Shows the meditation list for category "5" through an InnerChildAdapter inside a
 * SmartRefreshLayout. Item clicks are forwarded to an optional POSClickListener that the host
 * sets. initData is the only loader, and it runs from pull-to-refresh, load-more, every onResume
 * and every UpdateEmailEvent. Each reply stops both refresh indicators. Code 200 replaces the
 * adapter data and shows the down view, code 304 opens the login screen, and a failure hides down.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.InnerChildAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MeditationInnerChildFragment extends AppFragment {

    private SmartRefreshLayout refreshLayout;
    private TextView down;
    private RecyclerView recyclerView;
    private InnerChildAdapter mInnerChildAdapter;
    /**
     * Reset to 1 on refresh and increased by one on each load-more.
     */
    private int page = 1;
    private String mType = "0";

    /**
     * Stores the host's callback; null is allowed, and clicks and resume notices are then dropped.
     */
    public void setPOSClickListener(MeditationInnerChildFragment.POSClickListener pOSClickListener) {
        mPOSClickListener = pOSClickListener;
    }

    private MeditationInnerChildFragment.POSClickListener mPOSClickListener;

    /**
     * Callback that receives an item id as a string.
     */
    public interface POSClickListener {
        public void Pos(String cId);
    }


    public static MeditationInnerChildFragment newInstance(String param1, String type) {
        MeditationInnerChildFragment fragment = new MeditationInnerChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        mType = getArguments().getString("type");
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);

        mInnerChildAdapter = new InnerChildAdapter();
        recyclerView.setAdapter(mInnerChildAdapter);
        mInnerChildAdapter.setPOSClickListener(new InnerChildAdapter.POSClickListener() {
            @Override
            public void Pos(String cId) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(cId);
                }
            }
        });
        // The request callbacks use refreshLayout and down, so initView must run before any
        // initData call.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list and then reports an empty id, not null, to the listener.
        initData();
        if (mPOSClickListener != null) {
            mPOSClickListener.Pos("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent message) {
        // UI updates must run on MainThread
        initData();
    }

    @Override
    protected void initData() {
        // Both callbacks hide this dialog, so it closes whether the request succeeds or fails.
        showDialog("加载中");
        String catId = "5";
        AppNetApi.getMeditationList(catId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // The same request serves both refresh and load-more, so both indicators are
                // stopped because either gesture could have started it.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                MeditationBean bean = GsonUtils.jsonToBean(response, MeditationBean.class);
                // Only 200 and 304 change anything; with other codes the list and down keep their
                // previous state.
                if (bean.getCode()== 200) {
                    mInnerChildAdapter.setNewData(bean.getData(),mType);
                    down.setVisibility(View.VISIBLE);
                }
                if (bean.getCode()== 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_child;
    }
}

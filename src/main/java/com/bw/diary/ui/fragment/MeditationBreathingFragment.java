/*
 * Shows a list loaded from getMeditationList and relays item taps to an optional listener that the
 * host sets. The list reloads in onResume, on pull-to-refresh or load-more, and on each
 * UpdateEmailEvent. Every load shows a dialog and hands the adapter the new data together with the
 * type read from the arguments.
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
import com.bw.diary.ui.adapter.MeditationAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MeditationBreathingFragment extends AppFragment {

    /**
     * Optional receiver of item taps; every call to it is null-checked.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String playNo);
    }

    private TextView down;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MeditationAdapter mMeditationAdapter;
    private int page = 1;
    private MeditationBean meditationBean;
    /**
     * List type passed to the adapter with each data set; "0" until initView reads the argument.
     */
    private String mType = "0";

    /**
     * Stores type in the arguments under "type", where initView reads it.
     */
    public static MeditationBreathingFragment newInstance(String param1, String type) {
        MeditationBreathingFragment fragment = new MeditationBreathingFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mType = getArguments().getString("type");
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);
        mMeditationAdapter = new MeditationAdapter();
        recyclerView.setAdapter(mMeditationAdapter);
        // Relays the adapter's tap id to the host listener, if one is set.
        mMeditationAdapter.setPOSClickListener(new MeditationAdapter.POSClickListener() {
            @Override
            public void Pos(String SendId) {

                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(SendId);
                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more both reload the list through initData.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, then calls the host listener with an empty string.
        initData();
        if (mPOSClickListener != null)
            mPOSClickListener.Pos("");

    }

    /**
     * Each UpdateEmailEvent triggers the same reload, handled on the main thread so the views can
     * be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode: 在主线程中处理事件
    public void onMessageEvent(UpdateEmailEvent messageEvent) {

        initData();
    }

    @Override
    protected void initData() {

        // The dialog opened here is hidden in both callbacks.
        showDialog("加载中");
        AppNetApi.getMeditationList("1",new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On failure the spinners stop and the end marker is hidden.
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                meditationBean = GsonUtils.jsonToBean(response, MeditationBean.class);
                if (meditationBean.getCode() == 200) {
                    // A 200 code shows the end marker and passes the data and mType to the
                    // adapter.
                    down.setVisibility(View.VISIBLE);
                    mMeditationAdapter.setNewData(meditationBean.getData(),mType);
                }

                // A 304 code opens the login screen.
                if (meditationBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }


            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meditation;
    }
}

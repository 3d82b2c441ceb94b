/*
 * Shows a meditation list in a pull-to-refresh RecyclerView, loaded by a request that always
 * passes the category value "6". initView must run before initData, because the network callbacks
 * use the refresh layout, the "down" view and the adapter that it creates. initData runs on every
 * onResume, on each UpdateEmailEvent, and on each refresh or load-more gesture. A 200 reply
 * replaces the adapter's data. A 304 reply opens the login screen. Item position clicks from the
 * adapter pass through this fragment to an optional outside listener.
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

public class MeditationZzjhlFragment extends AppFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView down;
    private InnerChildAdapter mInnerChildAdapter;
    /**
     * Page counter, set back to 1 on refresh and raised by one on each load-more; both paths then
     * call initData.
     */
    private int page = 1;
    /**
     * Starts as "0". initView replaces it with the "type" argument, and the value is handed to the
     * adapter with every new data set.
     */
    private String mType = "0";

    /**
     * Optional listener; while it is null, position events are dropped.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String pos);
    }


    /**
     * Only type goes into the arguments, under the key "type" that initView reads back; param is
     * not stored.
     */
    public static MeditationZzjhlFragment newInstance(String param, String type) {
        MeditationZzjhlFragment fragment = new MeditationZzjhlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        // If the "type" key is absent, Bundle.getString returns null and mType becomes null rather
        // than staying "0".
        mType = getArguments().getString("type");
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);
        mInnerChildAdapter = new InnerChildAdapter();
        recyclerView.setAdapter(mInnerChildAdapter);

        // The null check runs at click time, so a listener set after initView still receives later
        // clicks.
        mInnerChildAdapter.setPOSClickListener(new InnerChildAdapter.POSClickListener() {
            @Override
            public void Pos(String pos) {
                if (mPOSClickListener != null)
                    mPOSClickListener.Pos(pos);
            }
        });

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
        // Reloads on every resume, then sends an empty position string to the listener if one is
        // set.
        initData();
        if (mPOSClickListener != null)
            mPOSClickListener.Pos("");
    }

    /**
     * MAIN thread mode makes EventBus deliver on the main thread, so the dialog and view changes
     * in initData happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
        initData();
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed in both callbacks, on failure and on any parsed
        // response.
        showDialog("加载中");
        AppNetApi.getMeditationList("6", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Both indicators are finished because the gesture that started this load is not
                // tracked.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On failure the list keeps its old rows and the "down" view is hidden.
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                // The two code checks are independent. A code other than 200 or 304 only closes
                // the indicators and leaves the list and the "down" view as they were.
                MeditationBean bean = GsonUtils.jsonToBean(response, MeditationBean.class);
                if (bean.getCode() == 200) {
                    mInnerChildAdapter.setNewData(bean.getData(), mType);
                    down.setVisibility(View.VISIBLE);
                }
                if (bean.getCode() == 304) {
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

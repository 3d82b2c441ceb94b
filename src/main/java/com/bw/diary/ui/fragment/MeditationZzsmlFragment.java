/*
 * Shows a meditation list in a pull-to-refresh RecyclerView, filled by a request that always sends
 * the category value "7". The network callbacks use the refresh layout, "down" view and adapter
 * made in initView, so initView has to run before initData. Data reloads on onResume, on
 * UpdateEmailEvent and on every refresh or load-more. A 200 reply replaces the adapter's rows, and
 * a 304 reply starts the login screen. Position clicks from the adapter are passed on to an
 * optional outside listener.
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

public class MeditationZzsmlFragment extends AppFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView down;
    private InnerChildAdapter mInnerChildAdapter;
    /**
     * Reset to 1 by refresh and increased by load-more; each change is followed by a call to
     * initData.
     */
    private int page = 1;
    /**
     * Replaced in initView by the "type" argument and passed to the adapter along with each new
     * list.
     */
    private String mType = "0";

    /**
     * May be null, in which case position events go nowhere.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String pos);
    }

    /**
     * Stores only type, under the "type" key; param is ignored.
     */
    public static MeditationZzsmlFragment newInstance(String param, String type) {
        MeditationZzsmlFragment fragment = new MeditationZzsmlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        // A missing "type" key makes getString return null, so mType would be null instead of "0".
        mType = getArguments().getString("type");
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);
        mInnerChildAdapter = new InnerChildAdapter();
        recyclerView.setAdapter(mInnerChildAdapter);

        // Because the listener field is read when a click happens, it can be set after initView
        // has run.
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
        // Each resume triggers a reload and sends "" to the listener, if one is set.
        initData();
        if (mPOSClickListener != null)
            mPOSClickListener.Pos("");
    }

    /**
     * EventBus calls this on the main thread, matching the UI work done in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
    	initData();
    }
    
    @Override
    protected void initData() {
        // Every callback below closes this dialog again.
        showDialog("加载中");
        AppNetApi.getMeditationList("7", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Closes whichever indicator started the load, since both are finished
                // unconditionally.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed request leaves the current rows and hides the "down" view.
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                // Codes 200 and 304 are checked separately. Any other code changes nothing beyond
                // closing the dialog and indicators.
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

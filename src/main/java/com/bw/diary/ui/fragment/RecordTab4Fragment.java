/*
 * Presents plan records in a vertical list with pull-to-refresh and paging, requesting them with
 * "1" as the first argument to AppNetApi.getUserPlanRecordByDate. initView sets up the views and
 * the two SmartRefreshLayout listeners, and initData sends the first request. Refresh and
 * load-more both update the shared page field before they call getUserPlanRecordByDate. Its
 * callback turns the JSON into a bean and passes the data and page number to the adapter. It then
 * chooses between the list, the "down" end marker and the no-data view. A failed request steps a
 * later page back, and nothing is logged.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.net.okhttputil.bean.GetUserPlanRecordByDateBean;
import com.bw.diary.ui.adapter.RecordHistoryAdapter;
import com.bw.diary.utils.GsonUtils;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

public class RecordTab4Fragment extends AppFragment {

    private String typeId;

    /**
     * The system uses this public no-argument constructor when it recreates the fragment, and
     * typeId is then null.
     */
    public RecordTab4Fragment() {
    }

    /**
     * typeId is kept only in this field, so it does not survive recreation by the system.
     */
    public RecordTab4Fragment(String typeId) {
        this.typeId = typeId;
    }

    private RecyclerView recyclerView;

    private LinearLayout no_data;
    private LottieAnimationView loading_view;

    private TextView down;
    /**
     * 1-based page counter read by getUserPlanRecordByDate when it builds each request.
     */
    private int page = 1;

    private GifImageView gifImageView;
    private RecordHistoryAdapter mRecordHistoryAdapter;
    private SmartRefreshLayout refreshLayout;
    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;

    @Override
    protected void initView() {

        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mRecordHistoryAdapter = new RecordHistoryAdapter();
        recyclerView.setAdapter(mRecordHistoryAdapter);

        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);

        loading_view = findViewById(R.id.loading_view);
        // The animation is started a single time; requests only show and hide the view.
        loading_view.setAnimation(R.raw.loading);
        loading_view.playAnimation();
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.textColorVice));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes 2000 ms later on its own, apart from the request's outcome.
                refreshlayout.finishRefresh(2000);
                // A previous last page turned load-more off, so a fresh start turns it on again.
                refreshLayout.setEnableLoadMore(true);
                // Set before the call so the request asks for the first page.
                page = 1;
                getUserPlanRecordByDate();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Moves to the next page before the request; a failure moves it back.
                page++;
                getUserPlanRecordByDate();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with RecordTab3Fragment.
        return R.layout.record_tab1_result;
    }

    @Override
    protected void initData() {
        getUserPlanRecordByDate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getUserPlanRecordByDate() {
        // Hidden again once a response or a failure arrives.
        loading_view.setVisibility(View.VISIBLE);
        // The int page becomes a string for the call; for example, 2 is sent as "2".
        AppNetApi.getUserPlanRecordByDate("1", page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String mess = e.getMessage();
                // For example, page 4 fails and goes back to 3, so the next load-more tries 4
                // again. Page 1 is left unchanged.
                if (page > 1) {
                    page--;
                }
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GetUserPlanRecordByDateBean getUserPlanRecordByDateBean = GsonUtils.jsonToBean(response, GetUserPlanRecordByDateBean.class);
                // With any other code the views stay as they were and only the spinner is hidden.
                if (getUserPlanRecordByDateBean.getCode() == 200) {
                    if (getUserPlanRecordByDateBean.getData() != null && getUserPlanRecordByDateBean.getData().size() > 0) {
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        mRecordHistoryAdapter.setNewData(getUserPlanRecordByDateBean.getData(), page);
                        // Shown again just below if this page is the final one.
                        down.setVisibility(View.GONE);
                        // A page shorter than 10 items is the last one
                        if (getUserPlanRecordByDateBean.getData().size() < 10) {
                            // For example, 4 items ends paging. A full page of 10 leaves load-more
                            // on, and an empty page after it is handled by the else branch.
                            refreshLayout.setEnableLoadMore(false);
                            down.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // Nothing on the first page means no records, so the no-data view takes
                        // the place of the list.
                        if (page == 1) {
                            no_data.setVisibility(View.VISIBLE);
                            down.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            // A later empty page keeps the rows already loaded and shows the end
                            // marker instead.
                            no_data.setVisibility(View.GONE);
                            down.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                // Runs for every parsed response, whatever its code.
                loading_view.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Shows the user's plan records as a paged, pull-to-refresh vertical list, fetched with "2" as the
 * first argument to AppNetApi.getUserPlanRecordByDate. initView binds the views and registers a
 * refresh listener and a load-more listener. initData makes the first request. Both listeners
 * change the shared page counter and then call getUserPlanRecordByDate, whose callback parses the
 * JSON and gives the page to the adapter. The callback also switches between the list, the end
 * marker "down" and the empty view, and turns load-more on or off. Refresh sets page back to 1,
 * load-more adds one, and a failed later page takes it back by one.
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

public class RecordTab3Fragment extends AppFragment {

    private String typeId;

    /**
     * Android recreates fragments through a public no-argument constructor, and in that case
     * typeId stays null.
     */
    public RecordTab3Fragment() {
    }

    /**
     * The value lives only in this field, so it is lost when the system recreates the fragment
     * through the no-argument constructor.
     */
    public RecordTab3Fragment(String typeId) {
        this.typeId = typeId;
    }

    private RecyclerView recyclerView;

    private LinearLayout no_data;
    private LottieAnimationView loading_view;

    private TextView down;
    /**
     * 1-based number of the page to ask for, sent as text with every request.
     */
    private int page = 1;

    private RecordHistoryAdapter mRecordHistoryAdapter;
    private SmartRefreshLayout refreshLayout;
    private GifImageView gifImageView;
    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;

    @Override
    protected void initView() {
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives each page together with its number in onResponse.
        mRecordHistoryAdapter = new RecordHistoryAdapter();
        recyclerView.setAdapter(mRecordHistoryAdapter);

        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);

        loading_view = findViewById(R.id.loading_view);
        // The Lottie loading animation starts once here; each request only toggles its visibility.
        loading_view.setAnimation(R.raw.loading);
        loading_view.playAnimation();
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getContext());
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(getResources().getColor(R.color.textColorVice));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 2000 ms whatever the request does, because the
                // request runs at the same time.
                refreshlayout.finishRefresh(2000);
                // Load-more may have been turned off by an earlier short or empty page, so it is
                // turned back on before starting over.
                refreshLayout.setEnableLoadMore(true);
                // Must be reset before the request, because getUserPlanRecordByDate reads page
                // when it builds the call.
                page = 1;
                getUserPlanRecordByDate();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Raised before the request so the next page is asked for; onFailure takes it back
                // if the call fails.
                page++;
                getUserPlanRecordByDate();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as RecordTab4Fragment.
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
        // page is sent as a string; for example, page 3 goes out as "3".
        AppNetApi.getUserPlanRecordByDate("2", page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String mess = e.getMessage();
                Timber.e(e, "getUserPlanRecordByDate failed");
                loading_view.setVisibility(View.GONE);
                // Undoes the load-more step so a retry asks for the same page; for example, 3
                // fails and goes back to 2, and the next load-more asks for 3 again. Page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GetUserPlanRecordByDateBean getUserPlanRecordByDateBean = GsonUtils.jsonToBean(response, GetUserPlanRecordByDateBean.class);
                // A code other than 200 leaves the list, empty view and end marker as they were;
                // only the spinner is hidden below.
                if (getUserPlanRecordByDateBean.getCode() == 200) {
                    if (getUserPlanRecordByDateBean.getData() != null && getUserPlanRecordByDateBean.getData().size() > 0) {
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        mRecordHistoryAdapter.setNewData(getUserPlanRecordByDateBean.getData(), page);
                        // Hidden first, then shown again below only when this page is the last.
                        down.setVisibility(View.GONE);
                        // A page shorter than 10 items is the last one
                        if (getUserPlanRecordByDateBean.getData().size() < 10) {
                            // For example, 7 items means no more pages. Exactly 10 keeps load-more
                            // on, and if the next page then comes back empty, the else branch for
                            // page > 1 handles it.
                            refreshLayout.setEnableLoadMore(false);
                            down.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty first page means there are no records at all, so the empty view
                        // replaces the whole list.
                        if (page == 1) {
                            no_data.setVisibility(View.VISIBLE);
                            down.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            // An empty later page keeps the rows already shown and marks the end;
                            // for example, two full pages of 10 and then an empty page 3.
                            no_data.setVisibility(View.GONE);
                            down.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                // Runs for every parsed response, including codes other than 200.
                loading_view.setVisibility(View.GONE);
            }
        });
    }
}

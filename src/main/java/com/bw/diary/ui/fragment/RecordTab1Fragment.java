/*
 * Lists the user's history records of type "0" (累计解梦 in the class header) page by page, with
 * pull-to-refresh and load-more. initView wires up the RecyclerView, the Lottie loading animation
 * and the SmartRefreshLayout listeners. initData makes the first request; refresh resets page to 1
 * and load-more increments it, and both then call getUserPlanRecordByDate. Its callback uses the
 * result size and the page to choose between showing the list, the empty placeholder no_data or
 * the end-of-list text down, and to decide whether load-more stays enabled. Item taps forward a
 * typeId to AppActivity.customViewModel.tips.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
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

/**
 * 记录 历史记录 累计解梦
 * <p>
 * 0累计解梦
 * 1探索自我
 * 2方块
 * 3每周运势
 */

public class RecordTab1Fragment extends AppFragment {

    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;
    private String typeId;
    private GifImageView gifImageView;
    /**
     * 1-based page sent to the server; it is changed by refresh, by load-more and by the rollback
     * after a failure.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private RecordHistoryAdapter mRecordHistoryAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView down;
    private LinearLayout no_data;
    private LottieAnimationView loading_view;


    public RecordTab1Fragment() {
    }

    /**
     * Stores the id passed by the creator; the request itself sends the fixed type "0".
     */
    public RecordTab1Fragment(String id) {
        typeId = id;
    }

    public TipsOnListener tipsOnListener;

    public interface TipsOnListener {
        public void tips(int position);
    }

    public void setTipsOnListener(TipsOnListener tipsOnListener) {
        this.tipsOnListener = tipsOnListener;
    }

    @Override
    protected void initView() {
        gifImageView = (GifImageView) findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mRecordHistoryAdapter = new RecordHistoryAdapter();
        recyclerView.setAdapter(mRecordHistoryAdapter);
        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);
        loading_view = findViewById(R.id.loading_view);
        loading_view.setAnimation(R.raw.loading);
        loading_view.playAnimation();

        SinaRefreshView header = new SinaRefreshView(getContext());
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(R.color.textColorVice);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the refresh animation after 2 seconds by itself,
                // whenever the request actually returns.
                refreshlayout.finishRefresh(2000);
                // Load-more is switched back on because a short last page may have turned it off
                // earlier; page returns to 1 so the first page is fetched again.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getUserPlanRecordByDate();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is incremented before the request, so the request asks for the next page;
                // onFailure rolls the increment back.
                refreshlayout.finishLoadMore(2000);
                page++;
                getUserPlanRecordByDate();
            }
        });
        // Item taps pass the record's typeId straight to the shared view model, which chooses the
        // screen to open.
        if (mRecordHistoryAdapter != null) {
            mRecordHistoryAdapter.setItemOnClickListener(new RecordHistoryAdapter.ItemOnClickListener() {
                @Override
                public void item(String typeId) {
                    //根据typeId判断跳转页面
                    AppActivity.customViewModel.tips(typeId);
                }
            });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 历史记录
     */

    public void getUserPlanRecordByDate() {
        // The loading view is hidden again once a response or a failure arrives.
        loading_view.setVisibility(View.VISIBLE);
        // The callback reads the field page when the response or failure arrives, not the value
        // sent, so a refresh or load-more started in between changes which page it uses.
        AppNetApi.getUserPlanRecordByDate("0", page + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page is never taken below 1 here.
                if (page > 1) {
                    page--;
                }
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GetUserPlanRecordByDateBean bean = GsonUtils.jsonToBean(response, GetUserPlanRecordByDateBean.class);
                // A code other than 200 leaves the list and its placeholders as they were; only
                // the loading view is hidden.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        no_data.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        mRecordHistoryAdapter.setNewData(bean.getData(), page);
                        down.setVisibility(View.GONE);
                        // Fewer than 10 items marks the last page. For example, page 3 returning 7
                        // records disables load-more and shows down, while exactly 10 records keep
                        // load-more on.
                        if (bean.getData().size() < 10) {
                            //数据量不够，不开启加载
                            refreshLayout.setEnableLoadMore(false);
                            down.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page 1 means there is no history at all, so the list is hidden
                        // and no_data is shown; an empty later page means the end was reached, so
                        // down appears and the list stays visible.
                        if (page == 1) {
                            //显示缺省图
                            no_data.setVisibility(View.VISIBLE);
                            down.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            down.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        }

                    }
                }
                loading_view.setVisibility(View.GONE);
            }
        });

    }


    @Override
    protected void initData() {
        getUserPlanRecordByDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_tab1_result;
    }
}

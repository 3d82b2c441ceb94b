/*
 * Lets the user pick one training camp from a list that is fetched 10 at a time and supports
 * pull-to-refresh and paging, then returns the chosen camp to the calling screen. initView wires
 * the views and the refresh and load-more listeners, and initData loads the first page. Every
 * fetch goes through getTrainingCampList, which shares the page counter and the selected camp with
 * those listeners. The first successful reply creates the adapter and preselects the camp whose id
 * came in the intent, and onClick hands the selection back.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.ui.adapter.TrainAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class XunLianYingChoiceActivity extends AppActivity {
    private RecyclerView rcy_xilie;
    private GifImageView gifImageView;
    /**
     * One-based page number sent with each request; the listeners move it before fetching, and the
     * callbacks step it back when a later page fails.
     */
    private int page = 1;
    /**
     * Camp id taken from the launching intent, 0 when the extra is absent; it is handed to the
     * adapter and used to preselect that camp.
     */
    private int id;
    private TrainAdapter trainAdapter;
    private TextView tv_confirm;
    /**
     * Currently chosen camp; it stays null until the user taps one or the first page holds the id
     * passed in, and confirm will not finish while it is null.
     */
    private TrainingCampBean.DataDTO data;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("name", 0);
        }
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        gifImageView = findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        rcy_xilie = findViewById(R.id.rcy_xilie);
        rcy_xilie.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The delay closes the header within two seconds even if no reply arrives; the
                // callbacks close it sooner.
                refreshlayout.finishRefresh(2000);
                // Load-more may have been switched off by an empty page, so it is turned back on
                // because the refresh starts again from page 1.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getTrainingCampList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The page advances before the request, so a failed fetch must roll it back or the
                // next pull would skip a page.
                page++;
                getTrainingCampList();
            }
        });
    }

    @Override
    protected void initData() {
        getTrainingCampList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("train", data);
                // The caller reads result code 200 and the camp under "train"; a tap with nothing
                // selected only shows a prompt and keeps the screen open.
                setResult(200, intent);
                finish();
            } else {
                ToastUtils.showToast("请选择训练营");
            }
        }
    }

    private void getTrainingCampList() {
        AppNetApi.getTrainingCampList(page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only later pages are rolled back; page 1 stays at 1, so a retry still asks for
                // the first page.
                if (page > 1) {
                    page--;
                }
                // Both indicators are closed because the same callback serves both refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                TrainingCampBean trainingCampBean = GsonUtils.jsonToBean(response, TrainingCampBean.class);
                // Replies with any other code leave the list and selection unchanged, and step the
                // page back as a failure does.
                if (trainingCampBean.code == 200) {
                    // The adapter is built only once, on the first success; later replies,
                    // including refreshes, go to setNewData with the current page.
                    if (trainAdapter == null) {
                        trainAdapter = new TrainAdapter(XunLianYingChoiceActivity.this, trainingCampBean.data, id);
                        rcy_xilie.setAdapter(trainAdapter);
                        trainAdapter.setXiLieOnClickListener(new TrainAdapter.XiLieOnClickListener() {
                            @Override
                            public void xilie(TrainingCampBean.DataDTO dataDTO) {
                                data = dataDTO;
                                // Stores the tapped camp for confirm and passes its id to the
                                // adapter.
                                trainAdapter.setSelect(data.id);
                            }
                        });
                        // Preselect the camp passed in by the caller
                        if (trainingCampBean.data != null && trainingCampBean.data.size() > 0) {
                            for (int i = 0; i < trainingCampBean.data.size(); i++) {
                                // There is no break, so if ids repeat the last match is kept.
                                if (id == trainingCampBean.data.get(i).id) {
                                    data = trainingCampBean.data.get(i);
                                }
                            }
                        }
                    } else {
                        if (trainingCampBean.data != null && trainingCampBean.data.size() != 0) {
                            trainAdapter.setNewData(trainingCampBean.data, page);
                        } else {
                            // An empty page ends paging. For example, after pages 1 and 2 load,
                            // pulling up asks for page 3; an empty reply turns load-more off until
                            // the next refresh resets page to 1 and turns it back on.
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                } else if (page > 1) {
                    page--;
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_choice_train;
    }
}

/*
 * Shows a paged, refreshable list that is fetched ten rows at a time, so the user can pick one
 * entry and send it back to the calling screen. The "cid" extra from the caller preselects the row
 * whose cid matches. Refresh resets page to 1 and load-more increments it; each successful
 * response adds rows to loadedList and rebuilds the adapter. Taps and the preselect match both set
 * data, and the confirm button returns data under "xilie" with result code 200.
 */
package com.bw.diary.chat;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantHomeBean;
import com.bw.diary.ui.adapter.XiLieAdapter;
import com.bw.diary.ui.adapter.ZiXunShiAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class CreateGroupChoiceZiXunShiActivity extends AppActivity implements View.OnClickListener {
    private GifImageView img_loading;
    private RecyclerView rcy_xilie;
    private XiLieAdapter xiLieAdapter;
    private ZiXunShiAdapter ziXunShiAdapter;
    private AppCompatTextView tv_confirm;
    /**
     * The page number is sent with every request. A refresh resets it to 1 and each load-more
     * raises it by one.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    /**
     * cid of the entry the caller had selected. Each fetched row is compared with it to choose the
     * initial selection.
     */
    private String id;
    /**
     * The entry that confirm returns. It stays null until a tap or a cid match sets it.
     */
    private ConsultantHomeBean.DataDTO data;
    /**
     * Rows from every page loaded so far. It is replaced on page 1 and appended to on later pages.
     */
    private List<ConsultantHomeBean.DataDTO> loadedList;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_create_group_zixunshi;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if(getIntent()!=null){
            id = getIntent().getStringExtra("cid");
        }
        img_loading = findViewById(R.id.img_loading);
        img_loading.setImageResource(R.drawable.icon_loading);
        LogUtils.e("********************************"+id);
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        rcy_xilie = findViewById(R.id.rcy_xilie);

        rcy_xilie.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                // The page is raised before the request, so the response handler sees the new page
                // number.
                page++;
                getPouroutConsultantList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getPouroutConsultantList();
            }
        });
    }

    @Override
    protected void initData() {
        getPouroutConsultantList();
    }

    private void getPouroutConsultantList() {
        AppNetApi.getPouroutConsultantList( ""+page,"10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Stops both indicators, because this callback does not know which gesture started
                // the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ConsultantHomeBean xiLieListBean = GsonUtils.jsonToBean(response, ConsultantHomeBean.class);
                if(xiLieListBean.getCode()==200){
                    if(xiLieListBean.getData()!=null&&xiLieListBean.getData().size()>0){
                        // Page 1 starts a new list, so a refresh drops the earlier rows instead of
                        // adding duplicates.
                        if(page==1||loadedList==null){
                            loadedList = new ArrayList<>();
                        }
                        loadedList.addAll(xiLieListBean.getData());
                        // A new adapter is built over the whole list on every page, and the
                        // listener is attached again each time. The adapter gets id so it can mark
                        // the preselected row.
                        ziXunShiAdapter = new ZiXunShiAdapter(CreateGroupChoiceZiXunShiActivity.this,loadedList,id);
                        rcy_xilie.setAdapter(ziXunShiAdapter);
                        ziXunShiAdapter.setXiLieOnClickListener(new ZiXunShiAdapter.XiLieOnClickListener() {
                            @Override
                            public void xilie(ConsultantHomeBean.DataDTO dataDTO) {
                                data = dataDTO;
                                // Stores the tapped entry and passes its cid to the adapter, which
                                // marks that row as selected.
                                ziXunShiAdapter.setSelect(data.getCid());
                            }
                        });
                        // Only the page just received is scanned. If more than one row matches,
                        // the last one wins, and a match replaces an earlier tap.
                        for(int i = 0;i< xiLieListBean.getData().size();i++){
                            if(id.equals(""+ xiLieListBean.getData().get(i).getCid())){
                                data =  xiLieListBean.getData().get(i);
                            }

                        }
                    }
                    // A page shorter than the page size of 10 means the list has ended. For
                    // example, 7 rows turns load-more off, while exactly 10 rows leaves it on and
                    // another request is needed to find out.
                    if(xiLieListBean.getData()==null||xiLieListBean.getData().size()<10){
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.setEnableRefresh(true);
                    }else{
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setEnableRefresh(true);
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                // Confirm works only after a selection exists; otherwise the user sees a toast and
                // the screen stays open.
                if(data!=null){
                    Intent intent = new Intent();
                    intent.putExtra("xilie",data);
                    setResult(200,intent);
                    finish();
                }else{
                    ToastUtils.showToast("\u8bf7\u9009\u62e9\u7cfb\u5217");
                }

            break;
        }
    }
}

/*
 * Fetches the groups returned by AppNetApi.getMyGroups into a RecyclerView and lets the user
 * delete one through deleteMyGroup after confirming in a GroupDeleteDialog. initView wires the
 * adapter's per-row callback to the dialog and the request, and hooks pull-to-refresh and
 * load-more. A resume, an UpdateEmailEvent, a successful delete and both gestures all end in
 * initData. initData stops every loading indicator, then replaces the list on code 200 or opens
 * the login screen on code 304. The page field is shared state that the refresh paths reset and
 * load-more advances.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.entity.CreatedGroupsBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.CreatedAdapter;
import com.bw.diary.ui.dialog.GroupDeleteDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CreatedFragment extends AppFragment {
    /**
     * Holds the last parsed response; each successful callback in initData overwrites it and reads
     * it back straight away.
     */
    private CreatedGroupsBean mCreatedGroupsBean;
    private CreatedAdapter mCreatedAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Starts at 1. Pull-to-refresh and a successful delete reset it to 1, and each load-more adds
     * one. From a fresh list, three load-mores leave it at 4.
     */
    private int page = 1;


    /**
     * Creates the fragment and attaches a new, empty arguments Bundle.
     */
    public static CreatedFragment newInstance(String param1) {
        CreatedFragment fragment = new CreatedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_created;
    }

    @Override
    protected void initView() {
        PointEvent.newInstance().setClick("PG_MYGROUP_CREAT");
        recyclerView = findViewById(R.id.recyclerView);
        mCreatedAdapter = new CreatedAdapter();
        recyclerView.setAdapter(mCreatedAdapter);

        // The adapter reports the tapped row's group id through Pos. The dialog and delete
        // callbacks below capture that id, so the request targets that row.
        mCreatedAdapter.setPOSClickListener(new CreatedAdapter.POSClickListener() {
            @Override
            public void Pos(String mGroupId) {
                //弹浮动窗口
                GroupDeleteDialog.Builder builder = new GroupDeleteDialog.Builder(getContext());
                builder.setPOSClickListener(new GroupDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String type) {
                        // Runs when the dialog reports a delete and sends the captured id to
                        // deleteMyGroup.
                        AppNetApi.deleteMyGroup(mGroupId,new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // The callback can arrive after the fragment has been detached,
                                // when getContext() returns null; the check skips the toast then.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                // After a successful delete, the list is fetched again starting
                                // from page 1.
                                page=1;
                                initData();
                            }
                        });
                    }

                });
                builder.show();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // One listener serves both gestures: load-more advances page, refresh resets it, and both
        // reload through initData, whose callbacks close the indicator the gesture opened.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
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
        // Reloads every time the fragment resumes, so the list is fetched again without a manual
        // refresh.
        initData();
    }

    /**
     * Delivered on the main thread, which initData needs because it shows a dialog and touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
        // 在这里处理收到的消息
        initData();
    }

    @Override
    protected void initData() {
        // This loading dialog must be closed by hideDialog in both callbacks below.
        showDialog("加载中");
        AppNetApi.getMyGroups(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the dialog and both refresh indicators close, and the list keeps
                // whatever it showed before.
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

            }

            @Override
            public void onResponse(String response) {
                // Indicators close before parsing, so they stop whatever code the response
                // carries.
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                mCreatedGroupsBean = GsonUtils.jsonToBean(response, CreatedGroupsBean.class);
                // Only code 200 replaces the adapter's items; other codes leave the current list
                // in place.
                if (mCreatedGroupsBean.getCode() == 200) {

                    mCreatedAdapter.setNewData(mCreatedGroupsBean.getGroups());

                }
                // 304 时跳转登录页
                if (mCreatedGroupsBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

}

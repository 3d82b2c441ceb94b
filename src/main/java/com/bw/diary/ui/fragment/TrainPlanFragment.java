/*
 * Shows the training programs of one camp as rows with nested items, loaded from
 * "getTrainProgram/" through the list base class. newInstance puts the camp id in the arguments,
 * initAdapter reads it, and addParams sends it, so the fragment must be built by newInstance.
 * Tapping an unlocked nested item opens its topic screen. When the host activity reports the camp
 * complete, a dialog first offers to redo the day on the server or to review it.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bw.base.BaseDialog;
import com.bw.diary.app.AppListFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainPlanBean;
import com.bw.diary.ui.activity.TrainTabActivity;
import com.bw.diary.ui.activity.TrainTopicActivity;
import com.bw.diary.ui.adapter.TrainPlanAdapter;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.utils.PointEvent;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * desc: 训练计划
 */
public class TrainPlanFragment extends AppListFragment<TrainPlanBean, TrainPlanBean.TrainProgramsBean, TrainPlanAdapter> {

    private String trainCampId;

    /**
     * Stores the id under "trainCampId", the same key initAdapter reads back.
     */
    public static TrainPlanFragment newInstance(String trainCampId) {
        Bundle bundle = new Bundle();
        bundle.putString("trainCampId", trainCampId);
        TrainPlanFragment fragment = new TrainPlanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addParams(HashMap<String, String> params) {
        params.put("trainCampId", trainCampId);
    }

    @Override
    protected List<TrainPlanBean.TrainProgramsBean> getDataList(TrainPlanBean json) {
        return json == null ? null : json.trainPrograms;
    }

    @Override
    protected TrainPlanAdapter initAdapter() {
        // getArguments() is used without a null check, so a fragment created without newInstance
        // would throw here.
        trainCampId = getArguments().getString("trainCampId");
        // Load-more is off; refreshData reloads from page 1 instead.
        setEnableLoadMore(false);
        return new TrainPlanAdapter(getActivity());
    }

    /**
     * Outer rows ignore taps; navigation happens per nested item in onChildClickListener.
     */
    @Override
    protected void itemClick(TrainPlanAdapter adapter, View view, int position) {
    }

    @Override
    protected void onChildClickListener() {
        super.onChildClickListener();
        // The listener gives the outer row index and the index inside that row's trainprogram
        // list, both read from the adapter's current data.
        mAdapter.setOnItemItemClickListener((parentPosition, childPosition) -> {
            TrainPlanBean.TrainProgramsBean.TrainprogramBean item = mAdapter.getItem(parentPosition).trainprogram.get(childPosition);
            TrainPlanBean.TrainProgramsBean.TrainprogramBean.UsertrainprogramBean usertrainprogram = item.usertrainprogram;
            // Items with no user record, or not yet unlocked, ignore the tap.
            if (usertrainprogram == null || !usertrainprogram.userUnlock) {
                return;
            }
            // The cast requires the host to be TrainTabActivity.
            if (((TrainTabActivity) getActivity()).isComplete()) {
                showRedoDialog(item.trainProgramId, item.title, parentPosition, childPosition);
            } else {
                // Continuing opens the topic by the user's record id, while the redo path below
                // passes trainProgramId.
                TrainTopicActivity.start(getContext(), usertrainprogram.usertrainprogram_id, item.title);
                PointEvent.newInstance().college_continuetraining();
            }
        });
    }

    /**
     * Confirm resets the program on the server and, only on success, opens it and clears the local
     * completion flag. Cancel opens it for review without any request.
     */
    private void showRedoDialog(String trainProgramId, String title, int parentPosition, int childPosition) {
        new MessageDialog.Builder(getActivity())
                .setMessage("您想要重新进行本日训练吗？每日训练仅保留最新一次的完成记录哦。")
                .setConfirm("重新训练")
                .setCancel("回看训练")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        AppNetApi.redoTrainProgram(trainProgramId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // The callback may arrive after detaching, so the toast is skipped
                                // without a context.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onResponse(String response) {
                                TrainTopicActivity.start(getContext(), trainProgramId, title);
                                // Updates the local item instead of reloading, then redraws only
                                // the outer row that holds it.
                                mAdapter.getItem(parentPosition).trainprogram.get(childPosition).usertrainprogram.userComplete = false;
                                mAdapter.notifyItemChanged(parentPosition);
                            }
                        });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        TrainTopicActivity.start(getContext(), trainProgramId, title);
                    }
                }).show();
    }

    /**
     * No request is sent until initAdapter has stored a non-empty camp id.
     */
    public void refreshData() {
        if (!TextUtils.isEmpty(trainCampId)) {
            loadData(1);
        }
    }

    @Override
    protected String getUrl() {
        return "getTrainProgram/";
    }

}

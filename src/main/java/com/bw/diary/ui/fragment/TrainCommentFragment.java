/*
 * Gives a paged-list base class what it needs to load training-camp experience entries: the
 * relative endpoint, the camp id parameter, the list taken from each response, and the adapter.
 * The camp id travels in the arguments bundle and is read when the adapter is created.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bw.diary.app.AppListFragment;
import com.bw.diary.net.okhttputil.bean.TrainCommentBean;
import com.bw.diary.ui.adapter.TrainCommentAdapter;

import java.util.HashMap;
import java.util.List;

public class TrainCommentFragment extends AppListFragment<TrainCommentBean, TrainCommentBean.TrainExperienceBean, TrainCommentAdapter> {
    private String trainCampId;

    /**
     * The fragment should be built here, because initAdapter reads trainCampId from this bundle.
     */
    public static TrainCommentFragment newInstance(String trainCampId) {
        Bundle bundle = new Bundle();
        bundle.putString("trainCampId", trainCampId);
        TrainCommentFragment fragment = new TrainCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addParams(HashMap<String, String> map) {
        // Sends the id read in initAdapter; before that call it is still null.
        map.put("trainCampId", trainCampId);
    }

    @Override
    protected List<TrainCommentBean.TrainExperienceBean> getDataList(TrainCommentBean basePageBean) {
        // A null response yields a null list rather than throwing.
        return basePageBean == null ? null : basePageBean.trainExperience;
    }

    @Override
    protected TrainCommentAdapter initAdapter() {
        // This is the only place trainCampId is assigned, so the id must already be in the
        // arguments.
        trainCampId = getArguments().getString("trainCampId");
        return new TrainCommentAdapter(getActivity());
    }

    public void refreshData() {
        // Does nothing while no camp id has been read, for example before initAdapter has run.
        // Otherwise it asks the base class for page 1.
        if (!TextUtils.isEmpty(trainCampId)) {
            loadData(1);
        }
    }

    @Override
    protected String getUrl() {
        return "getTrainExperience/";
    }

    @Override
    protected void itemClick(TrainCommentAdapter adapter, View view, int position) {

    }

}

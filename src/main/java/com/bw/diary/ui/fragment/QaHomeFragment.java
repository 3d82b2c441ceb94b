/*
 * Shows the question list for the Q&A screen, with an empty state and a no-network state. Each
 * onResume runs initData, which calls getQuestionList. That request's callback switches visibility
 * among the no-network view, the no-data view, the down view and the list. The retry button reruns
 * initData, and add_award opens the screen for adding a question. onDestroy releases the app-wide
 * SoundPool.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionListBean;
import com.bw.diary.ui.activity.QaAddProblemActivity;
import com.bw.diary.ui.adapter.QaHomeAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class QaHomeFragment extends AppFragment {

    private QaHomeAdapter mQaHomeAdapter;
    private RecyclerView recyclerView;
    private LinearLayout no_data;
    private LinearLayout no_network;
    private TextView down;

    /**
     * The param argument is not stored, and the arguments bundle stays empty.
     */
    public static QaHomeFragment newInstance(String param) {

        QaHomeFragment fragment = new QaHomeFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mQaHomeAdapter = new QaHomeAdapter();
        recyclerView.setAdapter(mQaHomeAdapter);
        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);
        // Retry reruns the same request that onResume issues.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        findViewById(R.id.add_award).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QaAddProblemActivity.start(v.getContext());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qa_home_activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the add-question screen shows an updated
        // list.
        initData();
    }

    @Override
    protected void initData() {
        getQuestionList();
    }

    public void getQuestionList() {
        AppNetApi.getQuestionList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure only these three views change. The list keeps whatever visibility it
                // had.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2" + response.toString());
                QuestionListBean questionListBean = GsonUtils.jsonToBean(response, QuestionListBean.class);
                // Only code 200 touches the list. Non-empty data replaces the adapter contents and
                // shows the list and the down view. Null or empty data hides the list and shows
                // the no-data view, leaving down as it was. Any other code only hides the
                // no-network view.
                if (questionListBean.getCode() == 200) {
                    if (questionListBean.getData() != null && questionListBean.getData().size() > 0) {
                        down.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mQaHomeAdapter.setNewData(questionListBean.getData());
                        no_data.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SoundPool stored on App. After this, that pool can no longer play sounds,
        // for this screen or any other code that uses it.
        App.mSoundPool.release();
    }
}

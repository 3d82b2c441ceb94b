/*
 * Shows a vertical list of group questions fetched from the server. initView attaches an empty
 * GroupQuestionsAdapter to a vertical RecyclerView. initData then requests the questions through
 * AppNetApi. On a response the JSON is parsed with GsonUtils, and the question list replaces the
 * adapter data only when the code is 200. On failure only the dialog is hidden, and the list stays
 * as it was.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.GroupQuestionsBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.GroupQuestionsAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class GroupNotesActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupNotesActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;

    private GroupQuestionsAdapter mGroupQuestionsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.group_notes_activity;
    }

    @Override
    protected void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached empty so that the list exists before any data arrives. initData
        // fills it later.
        mGroupQuestionsAdapter = new GroupQuestionsAdapter();
        recyclerView.setAdapter(mGroupQuestionsAdapter);
    }

    @Override
    protected void initData() {
        AppNetApi.getGroupQuestions(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // hideDialog runs on both failure and response, so a loading dialog does not stay
                // on screen after the request ends.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                GroupQuestionsBean bean = GsonUtils.jsonToBean(response, GroupQuestionsBean.class);
                // Only a code of 200 updates the list. For example, a reply with code 500 leaves
                // whatever rows were already shown.
                if (bean.getCode() == 200) {
                    mGroupQuestionsAdapter.setNewData(bean.getQuestions());
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}

/*
 * Lists the participants of one attitude choice, received as a Serializable extra, and lets the
 * user follow or unfollow each of them. A follow tap sends the row's mobile value to the server.
 * When a reply arrives, that participant's followed flag is flipped in the shared choice object
 * and the whole list is handed to the adapter again. On failure only a toast is shown and the flag
 * is left unchanged.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AttitudeResulBean;
import com.bw.diary.ui.adapter.StatementFriendsAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class StatementFriendsActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private StatementFriendsAdapter mStatementFriendsAdapter;
    private AttitudeResulBean.DataBean.ChoicesBean dataBean;
    private AppCompatTextView tv_title;

    /**
     * Packs the choice into the intent under the key "dataBean", which initView reads back.
     * Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an
     * Activity.
     */
    public static void start(Context context, AttitudeResulBean.DataBean.ChoicesBean dataBean) {
        Intent intent = new Intent(context, StatementFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statement_friends_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        // The key must match the one used in start(); the choice object is needed by initData and
        // by every follow reply.
        dataBean = (AttitudeResulBean.DataBean.ChoicesBean) getIntent().getSerializableExtra("dataBean");

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mStatementFriendsAdapter = new StatementFriendsAdapter();
        recyclerView.setAdapter(mStatementFriendsAdapter);
        // The adapter reports the row's mobile value and its position, and the position indexes
        // directly into dataBean.getParticipants().
        mStatementFriendsAdapter.setPOSClickListener(new StatementFriendsAdapter.POSClickListener() {
            @Override
            public void Pos(String mobile, int pos) {
                AppNetApi.followUsers(mobile, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        // Any parsed reply is handled the same way: the server's message is
                        // toasted and the row's followed flag is inverted, e.g. false becomes
                        // true.
                        SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        toast(bean.getErrormsg());
                        dataBean.getParticipants().get(pos).setFollowed(!dataBean.getParticipants().get(pos).isFollowed());
                        // Passes the same participant list, now holding the toggled flag, back to
                        // the adapter so the row redraws.
                        initData();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        toast("关注失败");
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        mStatementFriendsAdapter.setNewData(dataBean.getParticipants());
    }


    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the back bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }
    }


}

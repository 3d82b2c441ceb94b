/*
 * Shows the result of a stance poll named by the "aid" extra and lets the user change or withdraw
 * their own stance. initView binds the views, reads aid and hooks the adapter's click callback to
 * submitUserAttitude, while initData calls getAttitudes to load the poll's topic and choices into
 * the adapter. Both the load and the submit request send the same aid field. A successful submit
 * posts UpdateBtEvent on EventBus, shows a toast and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AttitudeResulBean;
import com.bw.diary.ui.adapter.StatementJoinResultAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class JoinResultStatementActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private StatementJoinResultAdapter mStatementJoinResultAdapter;
    private String aid;
    private TextView topic;
    private TextView down_name_left;
    private CircleImageView head_iv1;
    private CircleImageView head_iv2;
    private CircleImageView head_iv3;
    private LinearLayout friend_llyt;

    /**
     * From a non-Activity context, such as an application or service, Android needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
     */
    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, JoinResultStatementActivity.class);
        intent.putExtra("aid", aid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.join_result_statement_activity;
    }

    @Override
    protected void initView() {

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // If the extra is absent this is null, and both requests pass it on unchanged.
        aid = getIntent().getStringExtra("aid");
        topic = findViewById(R.id.topic);
        down_name_left = findViewById(R.id.down_name_left);
        head_iv1 = findViewById(R.id.head_iv1);
        head_iv2 = findViewById(R.id.head_iv2);
        head_iv3 = findViewById(R.id.head_iv3);
        friend_llyt = findViewById(R.id.friend_llyt);


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mStatementJoinResultAdapter = new StatementJoinResultAdapter();
        recyclerView.setAdapter(mStatementJoinResultAdapter);

        // A type of "1" sends the choice name as the stance, and any other type sends the fixed
        // cancel text, so one callback both picks and withdraws a stance. For example,
        // Pos("agree", "1") submits "agree", while Pos("agree", "0") submits the cancel text.
        mStatementJoinResultAdapter.setPOSClickListener(new StatementJoinResultAdapter.POSClickListener() {

            @Override
            public void Pos(String name, String type) {
                AppNetApi.submitUserAttitude(aid, "1".equals(type) ? name : "表态已取消", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The event is posted before the response code is checked, so listeners
                        // are told to refresh even when the server rejects the stance.
                        EventBus.getDefault().post(new UpdateBtEvent());
                        hideDialog();
                        Timber.i("onResponse2" + response.toString());

                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // On any code other than 200 the screen stays open and no toast is shown.
                        if (successBean.getCode() == 200) {
                            // A new stance shows the server's message, and a withdrawal shows the
                            // same fixed text that was submitted.
                            toast("1".equals(type)?successBean.getErrormsg():"表态已取消");
                            finish();
                        }

                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        getAttitudes();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Loads the poll's current result. Only a 200 response updates the topic and replaces the
     * adapter's list; other codes and failures just close the progress dialog.
     */
    public void getAttitudes() {
        AppNetApi.getAttitudeResult(aid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                AttitudeResulBean attitudeResulBean = GsonUtils.jsonToBean(response, AttitudeResulBean.class);
                if (attitudeResulBean.getCode() == 200) {

                    topic.setText(attitudeResulBean.getData().getTopic());
                    mStatementJoinResultAdapter.setNewData(attitudeResulBean.getData().getChoices());

                }
            }
        });

    }



    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}

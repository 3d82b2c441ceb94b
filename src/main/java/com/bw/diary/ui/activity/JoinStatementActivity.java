/*
 * Lets the user take a stance in a poll named by the "aid" extra, showing who else has joined.
 * initView binds the views and connects the adapter's click callback to submitUserAttitude, and
 * initData calls getAttitudes to fetch the poll. getAttitudes fills the topic, a joined line of
 * participant names, up to three avatars and the choice list. A successful submit posts
 * UpdateBtEvent, shows the server message and closes the screen, so each opening allows one
 * accepted stance.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.bw.diary.net.okhttputil.bean.AttitudeByIdBean;
import com.bw.diary.ui.adapter.StatementJoinAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class JoinStatementActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private StatementJoinAdapter mStatementJoinAdapter;
    private String aid;
    private TextView topic;
    private TextView down_name_left;
    private CircleImageView head_iv1;
    private CircleImageView head_iv2;
    private CircleImageView head_iv3;
    private LinearLayout friend_llyt;

    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, JoinStatementActivity.class);
        intent.putExtra("aid", aid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.join_statement_activity;
    }

    @Override
    protected void initView() {

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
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
        mStatementJoinAdapter = new StatementJoinAdapter();
        recyclerView.setAdapter(mStatementJoinAdapter);

        // Unlike the result screen, the callback gets only the choice name and always submits it
        // as the stance, with no withdrawal path.
        mStatementJoinAdapter.setPOSClickListener(new StatementJoinAdapter.POSClickListener() {
            @Override
            public void Pos(String name) {
                AppNetApi.submitUserAttitude(aid, name, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Posted before the code check, so subscribers refresh even when the
                        // submit is rejected.
                        EventBus.getDefault().post(new UpdateBtEvent());
                        hideDialog();
                        Timber.i("onResponse2" + response.toString());
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        if (successBean.getCode() == 200) {
                            toast(successBean.getErrormsg());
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

    public void getAttitudes() {
        AppNetApi.getAttitudeById(aid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // Only a 200 response changes any view. Other codes and network failures leave the
                // layout's initial state and just close the dialog.
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                AttitudeByIdBean attitudeByIdBean = GsonUtils.jsonToBean(response, AttitudeByIdBean.class);
                if (attitudeByIdBean.getCode() == 200) {

                    topic.setText(attitudeByIdBean.getData().getTopic());
                    // Builds "A、B、C、" with a separator after every name. The trailing separator is
                    // cut off below.
                    String name = "";
                    if (attitudeByIdBean.getData().getParticipants() != null) {
                        for (AttitudeByIdBean.DataBean.ParticipantsBean participantsBean : attitudeByIdBean.getData().getParticipants()) {
                            name += participantsBean.getName() + "、";
                        }
                    }
                    // Each name adds at least one separator, so the length check clears the line
                    // when the only participant has an empty name ("、" has length 1). Example:
                    // "Ann" and "Bob" give "Ann、Bob、" (length 8), shown as "Ann、Bob" plus the
                    // suffix with no ellipsis. Once the raw string is longer than 15 characters,
                    // "..." is appended after the full list of names, and no name is cut.
                    if (!TextUtils.isEmpty(name) && name.length() > 1) {
                        down_name_left.setText(name.substring(0, name.length() - 1) + (name.length() > 15 ? "..." : "") + "也参与了表态");
                    } else {
                        down_name_left.setText("");
                    }
                    // Avatars are filled from the last slot down, with head_iv3 for index 2,
                    // head_iv2 for index 1 and head_iv1 for index 0, so two participants light up
                    // only head_iv1 and head_iv2. Views are only ever made visible here, so slots
                    // without a participant keep the visibility set in the layout.
                    if (attitudeByIdBean.getData().getParticipants() != null) {
                        if (attitudeByIdBean.getData().getParticipants().size() > 2) {

                            head_iv3.setVisibility(View.VISIBLE);
                            // TextUtils.isEmpty treats null and "" alike, so a missing avatar
                            // reaches GlideUtil as "", together with mine_detaful_head as the
                            // drawable resource.
                            GlideUtil.setImage(head_iv3, TextUtils.isEmpty(attitudeByIdBean.getData().getParticipants().get(2).getAvatar()) ? "" : attitudeByIdBean.getData().getParticipants().get(2).getAvatar(), R.drawable.mine_detaful_head);

                        }
                        if (attitudeByIdBean.getData().getParticipants().size() > 1) {

                            head_iv2.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv2, TextUtils.isEmpty(attitudeByIdBean.getData().getParticipants().get(1).getAvatar()) ? "" : attitudeByIdBean.getData().getParticipants().get(1).getAvatar(), R.drawable.mine_detaful_head);
                        }
                        if (attitudeByIdBean.getData().getParticipants().size() > 0) {

                            head_iv1.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head_iv1, TextUtils.isEmpty(attitudeByIdBean.getData().getParticipants().get(0).getAvatar()) ? "" : attitudeByIdBean.getData().getParticipants().get(0).getAvatar(), R.drawable.mine_detaful_head);
                        }
                    }
                    mStatementJoinAdapter.setNewData(attitudeByIdBean.getData().getChoices());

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

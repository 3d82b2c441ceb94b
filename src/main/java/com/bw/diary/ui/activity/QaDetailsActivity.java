/*
 * Shows one question and its answers for the id passed in the "id" extra. initView wires the views
 * and listeners, and initData then fires two independent requests: one fills the title and body
 * from the question detail, and the other fills the RecyclerView adapter with answers or switches
 * to the empty or no-network layout. The parsed question is kept in questionDetailBean, which the
 * answer buttons and the comment dialog read, so they do nothing until that response has arrived.
 * The adapter calls back with a position code: "0" repeats both requests and "1" opens a comment
 * dialog for the given answer id.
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
import com.bw.diary.im.chat.widget.AutoFitKeyBoardUtil;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AnswerListBean;
import com.bw.diary.net.okhttputil.bean.QuestionDetailBean;
import com.bw.diary.ui.adapter.QaDetailsAdapter;
import com.bw.diary.ui.dialog.QaCommentDialog;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class QaDetailsActivity extends AppActivity {


    private RecyclerView recyclerView;//问答二级页

    private RelativeLayout mRlBack;
    private QaDetailsAdapter mQaDetailsAdapter;
    /**
     * Holds the last parsed question response and stays null until getQuestionDetail gets a reply,
     * which is why every click handler below checks it before use.
     */
    private QuestionDetailBean questionDetailBean;
    private TextView title_tv, content_tv;
    /**
     * Read once from the intent in initView and sent with both requests; getStringExtra gives null
     * when the extra is absent.
     */
    private String qid;
    private LinearLayout no_network,no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.qa_details;
    }


    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        AutoFitKeyBoardUtil.getInstance().assistActivity(this);
        // Both requests read qid, so it must be set before initData runs.
        qid = getIntent().getStringExtra("id");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        mQaDetailsAdapter = new QaDetailsAdapter();
        recyclerView.setAdapter(mQaDetailsAdapter);

        mQaDetailsAdapter.setPOSClickListener(new QaDetailsAdapter.POSClickListener() {
            @Override
            public void Pos(String pos,String aid) {
                if ("0".equals(pos)) {
                    initData();
                }
                if ("1".equals(pos)) {
                    // The dialog needs the question title, so it is skipped while the detail
                    // request has not returned or returned no data.
                    if (questionDetailBean != null && questionDetailBean.getData() != null) {
                        new QaCommentDialog.Builder(getContext(),aid,questionDetailBean.getData().getTitle()).show();
                    }
                }
            }
        });


        title_tv = findViewById(R.id.title_tv);
        content_tv = findViewById(R.id.content_tv);
        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);


        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重新加载网络
                // Retry requests only the answer list again; the question title and body are not
                // fetched again.
                getAnswerList();
            }
        });

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {//全部回答
            @Override
            public void onClick(View v) {
                if (questionDetailBean == null || questionDetailBean.getData() == null) return;
                // The question id is turned into a string by concatenating it with "", and this
                // button opens the same screen as the answer button below.
                QaAnswerProblemActivity.start(getContext(),""+questionDetailBean.getData().getId(),questionDetailBean.getData().getTitle());

            }
        });

        findViewById(R.id.add_award).setOnClickListener(new View.OnClickListener() {//我来回答
            @Override
            public void onClick(View v) {
                if (questionDetailBean == null || questionDetailBean.getData() == null) return;
                QaAnswerProblemActivity.start(getContext(),""+questionDetailBean.getData().getId(),questionDetailBean.getData().getTitle());
            }
        });
    }

    @Override
    protected void initData() {
        getQuestionDetail();
        getAnswerList();
    }

    public void getAnswerList() {

        AppNetApi.getAnswerList(qid, new CallBackUtil.CallBackString() {


                    @Override
                    public void onFailure(Call call, Exception e) {
                        // On failure the no-network layout replaces the empty-state layout, while
                        // the list keeps whatever visibility it had.
                        no_network.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);

                    }

                    @Override
                    public void onResponse(String response) {
                        no_network.setVisibility(View.GONE);
                        Timber.i("onResponse2" + response.toString());
                        AnswerListBean answerListBean = GsonUtils.jsonToBean(response, AnswerListBean.class);
                        // Only code 200 changes the list; any other code leaves the views as they
                        // were, with no-network already hidden. For example, a 200 reply with an
                        // empty data array hides the list and shows no_data.
                        if (answerListBean.getCode() == 200) {
                            if (answerListBean.getData() != null && answerListBean.getData().size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                mQaDetailsAdapter.setNewData(answerListBean.getData());
                                no_data.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }

        );
    }


    public void getQuestionDetail() {

        AppNetApi.getQuestionDetail(qid, new CallBackUtil.CallBackString() {


                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());

                        // The field is overwritten even when the code is not 200, so the buttons
                        // and dialog then read that reply's data.
                        questionDetailBean = GsonUtils.jsonToBean(response, QuestionDetailBean.class);
                        if (questionDetailBean.getCode() == 200) {
                            title_tv.setText(questionDetailBean.getData().getTitle());
                            content_tv.setText(questionDetailBean.getData().getContent());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {

                    }


                }

        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Only the back row is routed here, through setOnClickListener(this) in initView.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回键
                finish();//关闭界面
                break;

            default:
                break;
        }
    }


    public static void start(Context context, String id) {
        Intent intent = new Intent(context, QaDetailsActivity.class);
        intent.putExtra("id", id);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}

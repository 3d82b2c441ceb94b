/*
 * Walks the user through one questionnaire, one question per screen, and submits the answers.
 * initData either resumes a draft that EvaUtils saved under the questionnaire id or downloads the
 * questions through AppNetApi. An EvaAdapter listener then records each tap on the current
 * question's options and advances currentPos. After the last question the picks become a summed
 * score, a joined answer string or, for id "33", per-question yes/no pairs, and they are posted
 * together with userPlanId and scheduelPlanId. A code-200 reply opens EvaResultActivity and
 * finishes this screen; the draft is saved after each non-final answer and on back.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.EvaResultBean;
import com.bw.diary.chat.bean.EvaluationBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.EvaAdapter;
import com.bw.diary.utils.EvaUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class EvaluationChoiceActivity extends AppActivity implements View.OnClickListener {

    private RecyclerView rcy_eva;
    private EvaAdapter evaAdapter;
    /**
     * Questionnaire id from the "id" extra. It keys the saved draft, the question request and the
     * result upload, and it selects the per-question upload when it equals "33".
     */
    private String id;
    /**
     * Set when the final answer is tapped and cleared in every upload callback. While it is true,
     * option taps are ignored, so one submission cannot be started twice.
     */
    private boolean isUpload = false;
    /**
     * Number of questions, shown as the total beside the current position.
     */
    public int allCount;
    /**
     * The questionnaire being answered. Each option's isChoice flag holds the user's pick, and
     * currentPos is copied in before saving so that a resumed draft reopens at the same question.
     */
    public EvaluationBean evaluationBean;
    private RelativeLayout rl_back;
    private TextView tv_start;
    private TextView tv_end;
    private TextView tv_previous;
    private TextView tv_title;
    /**
     * Passed through unchanged to the result screen.
     */
    private String image;
    /**
     * Sent with the result upload. getStringExtra replaces the "" default with null when the extra
     * is absent.
     */
    private String userPlanId = "";
    private String scheduelPlanId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_evaluation_choice;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            image = getIntent().getStringExtra("image");
            userPlanId = getIntent().getStringExtra("userPlanId");
            scheduelPlanId = getIntent().getStringExtra("scheduelPlanId");
        }

        rcy_eva = findViewById(R.id.rcy_eva);
        rl_back = findViewById(R.id.rl_back);
        // Saving the draft before finishing lets the next launch with the same id resume where the
        // user left off.
        rl_back.setOnClickListener(view -> {
            if (evaluationBean != null) {
                EvaUtils.putBean(EvaluationChoiceActivity.this, id, evaluationBean);
            }
            finish();
        });

        tv_start = findViewById(R.id.tv_start);
        // Both counters stay empty until questions are loaded.
        tv_start.setText("");

        tv_end = findViewById(R.id.tv_end);
        tv_end.setText("");

        tv_previous = findViewById(R.id.tv_previous);
        tv_previous.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);

    }

    private boolean upload = false;
    /**
     * 1-based index of the question on screen, so data.get(currentPos - 1) is its entry. It
     * becomes data.size() + 1 once the last question is answered.
     */
    private int currentPos = 1;

    @Override
    protected void initData() {
        // A stored draft for this id takes priority; the questions are requested from the network
        // only when there is none.
        evaluationBean = (EvaluationBean) EvaUtils.getBean(this, id);
        LogUtils.e("evaluationBean----------------------------" + evaluationBean);
        if (evaluationBean != null) {
            if (evaluationBean.data.size() > 0) {
                for (int i = 0; i < evaluationBean.data.size(); i++) {

                }
                // A saved position of 0 is treated as question 1. For example, a draft saved at
                // question 4 of 10 shows "4" and "10", the title of data.get(3) and the previous
                // button.
                if (evaluationBean.currentPos == 0) {
                    currentPos = 1;
                } else {
                    currentPos = evaluationBean.currentPos;
                }
                tv_title.setText(evaluationBean.data.get(currentPos - 1).title + "");
                allCount = evaluationBean.data.size();

                tv_start.setText(currentPos + "");
                tv_end.setText(allCount + "");
                // Previous is hidden on question 1 so that previous() never moves below the first
                // question.
                if (currentPos > 1) {
                    tv_previous.setVisibility(View.VISIBLE);
                } else {
                    tv_previous.setVisibility(View.GONE);
                }

                // The adapter holds only the current question's options; refreshEva swaps in the
                // next question's list.
                evaAdapter = new EvaAdapter(this, evaluationBean.data.get(currentPos - 1).getaList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rcy_eva.setLayoutManager(linearLayoutManager);
                rcy_eva.setAdapter(evaAdapter);
                evaAdapter.setEvaOnClickListener(new EvaAdapter.EvaOnClickListener() {
                    @Override
                    public void pos(int pos) {

                        // Ignores taps while a submission is in flight or after the last question
                        // has been passed.
                        if (!isUpload && currentPos <= evaluationBean.data.size()) {


                            int allFen = 0;
                            // Clearing every flag first keeps one choice per question, including
                            // when the user returns via previous and picks differently.
                            for (int i = 0; i < evaluationBean.data.get(currentPos - 1).getaList().size(); i++) {
                                evaluationBean.data.get(currentPos - 1).getaList().get(i).isChoice = false;
                            }
                            evaluationBean.data.get(currentPos - 1).getaList().get(pos).isChoice = true;
                            currentPos++;
                            // Moving past the last question ends the questionnaire. With 10
                            // questions, answering question 10 makes currentPos 11.
                            if (currentPos > evaluationBean.data.size()) {//结束
                                isUpload = true;
                                StringBuilder mht = new StringBuilder();
                                // The first option of the first question decides the scoring mode
                                // for all questions. If its fen is numeric, the chosen fen values
                                // are summed: picks "2", "0" and "3" give allFen 5. Otherwise the
                                // chosen fen strings are joined in question order: "A" then "C"
                                // gives "AC".
                                if (EvaUtils.isNumber(evaluationBean.data.get(0).aList.get(0).fen)) {
                                    for (int i = 0; i < evaluationBean.data.size(); i++) {
                                        for (int j = 0; j < evaluationBean.data.get(i).aList.size(); j++) {
                                            if (evaluationBean.data.get(i).aList.get(j).isChoice()) {
                                                allFen = allFen + Integer.parseInt(evaluationBean.data.get(i).aList.get(j).fen);
                                            }
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < evaluationBean.data.size(); i++) {
                                        for (int j = 0; j < evaluationBean.data.get(i).aList.size(); j++) {
                                            if (evaluationBean.data.get(i).aList.get(j).isChoice()) {
                                                mht.append(evaluationBean.data.get(i).aList.get(j).fen);
                                            }
                                        }
                                    }
                                }

                                // Questionnaire "33" uploads per-question answers instead of a
                                // total or a joined string.
                                if (id.equals("33")) {
                                    upload_中学生心理健康(evaluationBean.data);
                                } else {
                                    upload_result(allFen, mht.toString());
                                }

                            } else {
                                // Not finished yet: show the next question and save the draft with
                                // its new position, so leaving now resumes here.
                                tv_start.setText(currentPos + "");
                                tv_title.setText(evaluationBean.data.get(currentPos - 1).title + "");
                                evaluationBean.currentPos = currentPos;
                                EvaUtils.putBean(EvaluationChoiceActivity.this, id, evaluationBean);
                                evaAdapter.refreshEva(evaluationBean.data.get(currentPos - 1).getaList());
                                if (currentPos > 1) {
                                    tv_previous.setVisibility(View.VISIBLE);
                                } else {
                                    tv_previous.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }

        } else {
            // With no network connection or no id there is nothing to load, and the screen stays
            // without questions.
            if (!NetworkUtils.getNetworkStatus(this)) {
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            if (TextUtils.isEmpty(id)) {
                return;
            }
            // Same screen setup as the draft path, but it starts at question 1 with a freshly
            // downloaded questionnaire.
            AppNetApi.getQuestionnaireQuestions(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.showToast("获取问卷失败，请稍后重试");
                }

                @Override
                public void onResponse(String response) {
                    evaluationBean = GsonUtils.jsonToBean(response, EvaluationBean.class);
                    // Any code other than 200, or an empty question list, leaves the screen
                    // without options.
                    if (evaluationBean.code == 200) {
                        if (evaluationBean.data.size() > 0) {
                            tv_title.setText(evaluationBean.data.get(currentPos - 1).title + "");
                            allCount = evaluationBean.data.size();
                            tv_start.setText(currentPos + "");
                            tv_end.setText(allCount + "");

                            if (currentPos > 1) {
                                tv_previous.setVisibility(View.VISIBLE);
                            } else {
                                tv_previous.setVisibility(View.GONE);
                            }

                            evaAdapter = new EvaAdapter(EvaluationChoiceActivity.this, evaluationBean.data.get(currentPos - 1).getaList());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EvaluationChoiceActivity.this);
                            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            rcy_eva.setLayoutManager(linearLayoutManager);
                            rcy_eva.setAdapter(evaAdapter);
                            evaAdapter.setEvaOnClickListener(new EvaAdapter.EvaOnClickListener() {
                                @Override
                                public void pos(int pos) {
                                    // Mirrors the draft path's answer handling: clear the flags,
                                    // select the option, advance, then either submit or save the
                                    // draft; it also logs the question data.
                                    if (!isUpload && currentPos <= evaluationBean.data.size()) {


                                        int allFen = 0;
                                        for (int i = 0; i < evaluationBean.data.get(currentPos - 1).getaList().size(); i++) {
                                            evaluationBean.data.get(currentPos - 1).getaList().get(i).setChoice(false);
                                        }
                                        evaluationBean.data.get(currentPos - 1).getaList().get(pos).setChoice(true);
                                        currentPos++;
                                        if (currentPos > evaluationBean.data.size()) {//结束
                                            isUpload = true;
                                            StringBuilder mht = new StringBuilder();
                                            if (EvaUtils.isNumber(evaluationBean.data.get(0).aList.get(0).fen)) {
                                                for (int i = 0; i < evaluationBean.data.size(); i++) {
                                                    for (int j = 0; j < evaluationBean.data.get(i).aList.size(); j++) {
                                                        if (evaluationBean.data.get(i).aList.get(j).isChoice()) {
                                                            allFen = allFen + Integer.parseInt(evaluationBean.data.get(i).aList.get(j).fen);
                                                        }
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < evaluationBean.data.size(); i++) {
                                                    for (int j = 0; j < evaluationBean.data.get(i).aList.size(); j++) {
                                                        if (evaluationBean.data.get(i).aList.get(j).isChoice()) {
                                                            mht.append(evaluationBean.data.get(i).aList.get(j).fen);
                                                        }
                                                    }
                                                }
                                            }

                                            if (id.equals("33")) {
                                                LogUtils.e("data-------------" + evaluationBean.data.toString());
                                                upload_中学生心理健康(evaluationBean.data);
                                            } else {
                                                upload_result(allFen, mht.toString());
                                            }

                                        } else {
                                            tv_start.setText(currentPos + "");
                                            tv_title.setText(evaluationBean.data.get(currentPos - 1).title + "");
                                            evaluationBean.currentPos = currentPos;
                                            EvaUtils.putBean(EvaluationChoiceActivity.this, id, evaluationBean);
                                            LogUtils.e("data-------------" + evaluationBean.data.toString());
                                            evaAdapter.refreshEva(evaluationBean.data.get(currentPos - 1).getaList());
                                            if (currentPos > 1) {
                                                tv_previous.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_previous.setVisibility(View.GONE);
                                            }

                                        }
                                    }
                                }
                            });
                        }

                    }
                }
            });
        }


    }

    /**
     * 中学生心理健康评估进行特殊处理
     * 上传姐拼成这样： 问题id,是否（是1，否0），多个用分号隔开
     * 如：1,1;2,1;3,0;4,0;5,1;6,1;7,1;8,1;9,1;10,1;11,1;12,1;13,1;14,0;
     */
    public void upload_中学生心理健康(List<EvaluationBean.Data> data) {
        LogUtils.e("data-------------" + data.toString());
        // Only options marked isChoice contribute, so a question with no pick is left out of the
        // string. "否" maps to 0 and any other content maps to 1; question 7 answered "否" adds
        // "7,0;".
        StringBuilder mht = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).aList.size(); j++) {
                if (data.get(i).aList.get(j).isChoice) {
                    mht.append(data.get(i).id + "," + (data.get(i).aList.get(j).content.equals("否") ? 0 : 1) + ";");
                }
            }
        }

        LogUtils.e("mht-------------" + mht.toString());

        //填写问卷的结果保存
        AppNetApi.getUserQuestionnaireResult(id, mht.toString(), userPlanId, scheduelPlanId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isUpload = false;
            }

            @Override
            public void onResponse(String response) {
                isUpload = false;
                // The draft is deleted on any server reply, before the code is checked.
                EvaUtils.deleteBean(EvaluationChoiceActivity.this, id);
                EvaResultBean evaResultBean = GsonUtils.jsonToBean(response, EvaResultBean.class);
                // Only code 200 moves on to the result screen, carrying the returned image link;
                // any other code leaves the user here.
                if (evaResultBean.code == 200) {
                    //跳转结果页
                    Intent it = new Intent(EvaluationChoiceActivity.this, EvaResultActivity.class);
                    it.putExtra("id", id);
                    it.putExtra("image", image);
                    it.putExtra("result", evaResultBean.data.imageLink);//图片链接
                    it.putExtra("type", "1");
                    startActivity(it);
                    finish();
                }
            }
        });
    }

    /**
     * Steps back one question and shows its options with their earlier isChoice flags still set.
     * The draft is not rewritten here, so it keeps the later position until the next answer is
     * saved. It is reached only through tv_previous, which is visible only when currentPos > 1.
     */
    public void previous() {
        currentPos--;
        evaAdapter.refreshEva(evaluationBean.data.get(currentPos - 1).getaList());
        tv_start.setText(currentPos + "");
        tv_title.setText(evaluationBean.data.get(currentPos - 1).title + "");
        if (currentPos > 1) {
            tv_previous.setVisibility(View.VISIBLE);
        } else {
            tv_previous.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_previous) {
            previous();
        }
    }


    /**
     * In numeric mode mht arrives empty and the sum is sent instead, so allFen 12 becomes "12". In
     * letter mode the joined string is sent as it is.
     */
    public void upload_result(int allFen, String mht) {
        if (TextUtils.isEmpty(mht)) {
            mht = String.valueOf(allFen);
        }

        //填写问卷的结果保存
        AppNetApi.getUserQuestionnaireResult(id, mht, userPlanId, scheduelPlanId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isUpload = false;
                // Moving currentPos back from data.size() + 1 to data.size() puts the last
                // question back in range, so tapping an option there submits again.
                currentPos--;
                ToastUtils.showToast("提交失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                isUpload = false;
                EvaResultBean evaResultBean = GsonUtils.jsonToBean(response, EvaResultBean.class);
                if (evaResultBean.code == 200) {
                    // The draft is removed only once the result has been saved.
                    EvaUtils.deleteBean(EvaluationChoiceActivity.this, id);
                    //跳转结果页
                    Intent it = new Intent(EvaluationChoiceActivity.this, EvaResultActivity.class);
                    it.putExtra("id", id);
                    it.putExtra("image", image);
                    it.putExtra("result", evaResultBean.data.imageLink);//图片链接
                    it.putExtra("type", "1");
                    startActivity(it);
                    finish();
                }
            }
        });
    }


}

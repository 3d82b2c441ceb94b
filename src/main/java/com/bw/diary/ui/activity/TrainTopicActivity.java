/*
 * Runs a server-driven training session in which each request sends the program id, and after the
 * first also the current question's answers, and receives the next questions, shown as a chat-like
 * list. On the first load the whole history goes into the adapter at once. On later loads
 * MyHandler reveals the new items one by one, waiting 2 seconds after each ordinary item. An item
 * of type "5" with an empty title opens the text panel, and submitting it sends the typed title
 * back through loadNext, as does the adapter's callback. Codes 501 and 502 end the session by
 * filling the progress bar and showing a completion dialog or a toast.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainTopicBean;
import com.bw.diary.net.okhttputil.bean.TrainTopicSubmitBean;
import com.bw.diary.ui.adapter.TrainTopicAdapter;
import com.bw.diary.ui.dialog.ShareDialog;
import com.bw.diary.ui.dialog.TrainCompleteDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.MediaPlayerManager;
import com.bw.diary.utils.SoftInputUtils;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class TrainTopicActivity extends AppActivity {

    private AppCompatButton btnSubmit;
    private EditText etContent;
    private AppCompatTextView tvTitle;
    private RecyclerView recyclerView;
    private TrainTopicAdapter mAdapter;
    /**
     * The item waiting for a typed answer; it is set when a type "5" item with an empty title is
     * reached, and cleared once a response arrives and a copy of it has been added to the list.
     */
    private TrainTopicBean.QuestionsBean.UsertrainquestionBean editViewBean;
    private View editView;
    private String trainProgramId, title;
    private SeekBar seekbar;
    /**
     * Question count taken from the current question of each response and used as the divisor in
     * refreshSeekbar, so it must be non-zero before that runs.
     */
    private int totalCount = 0;

    /**
     * NEW_TASK is added only for non-Activity contexts, which cannot start an activity into an
     * existing task.
     */
    public static void start(Context context, String trainProgramId, String title) {
        Intent intent = new Intent(context, TrainTopicActivity.class);
        intent.putExtra("trainProgramId", trainProgramId);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_topic_activity;
    }

    @Override
    protected void initView() {
        trainProgramId = getIntent().getStringExtra("trainProgramId");
        title = getIntent().getStringExtra("title");
        tvTitle = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.recyclerView);
        editView = findViewById(R.id.view_edit);
        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        seekbar = findViewById(R.id.seekbar);
        AppCompatTextView titleRight = findViewById(R.id.title_right);

        tvTitle.setText(CommonUtils.getStr(title));
        titleRight.setText(LanguageUtils.newInstance().getMyString("1000050310"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TrainTopicAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // The bar shows progress only and cannot be dragged; only the code moves it.
        seekbar.setClickable(false);
        seekbar.setEnabled(false);

        initListener();
    }

    @Override
    protected void initData() {
        // Index 0 with no item marks the first load: only the program id is sent, and the response
        // is handled as the full history.
        loadNext(0, null);
    }

    private void loadNext(int questionIdx, TrainTopicBean.QuestionsBean.UsertrainquestionBean itemBean) {
        TrainTopicSubmitBean trainTopicSubmitBean = new TrainTopicSubmitBean();
        trainTopicSubmitBean.trainprogram_id = trainProgramId;
        // Answers are attached only after the first load, and they come from currentQuestion (the
        // last question of the previous response); itemBean only decides whether this branch runs.
        if (questionIdx != 0 && itemBean != null) {
            if (currentQuestion != null) {
                trainTopicSubmitBean.questionIdx = currentQuestion.questionIdx;
                trainTopicSubmitBean.trainquestion = currentQuestion.usertrainquestion;
            }
        }
        AppNetApi.setAnswerAndGetNext(GsonUtils.beanToJson(trainTopicSubmitBean), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // An open input panel means this request carried its answer, so the keyboard and
                // panel are closed, the text is cleared and a JSON round-tripped copy of the
                // answered item is appended, separate from editViewBean, which is then cleared.
                if (editView.getVisibility() == View.VISIBLE) {
                    SoftInputUtils.hideSoftInput(TrainTopicActivity.this);
                    editView.setVisibility(View.GONE);
                    etContent.setText("");
                    if (editViewBean != null) {
                        TrainTopicBean.QuestionsBean.UsertrainquestionBean editBean = GsonUtils.jsonToBean(GsonUtils.beanToJson(editViewBean), TrainTopicBean.QuestionsBean.UsertrainquestionBean.class);
                        mAdapter.addItem(editBean);
                        editViewBean = null;
                    }
                }
                TrainTopicBean bean = GsonUtils.jsonToBean(response, TrainTopicBean.class);
                // A missing or empty question list leaves the screen as it is.
                if (bean.questions == null || bean.questions.size() == 0) return;
                // The last question in the response is treated as the current one, and its
                // questionNums becomes the progress divisor.
                currentQuestion = bean.questions.get(bean.questions.size() - 1);
                totalCount = currentQuestion.questionNums;

                tempDataList = new ArrayList<>();
                // First load: every question's items are flattened into one list and shown at
                // once, without the timed reveal.
                if (questionIdx == 0) {
                    for (int i = 0; i < bean.questions.size(); i++) {
                        List<TrainTopicBean.QuestionsBean.UsertrainquestionBean> usertrainquestion = bean.questions.get(i).usertrainquestion;
                        tempDataList.addAll(usertrainquestion);
                    }
                    mAdapter.setData(tempDataList);
                    // Progress counts completed questions, so questionIdx 3 with questionNums 10
                    // gives 2 * 100 / 10 = 20.
                    refreshSeekbar(currentQuestion.questionIdx - 1);
                    // All items of the current question are scanned; if several match, the last
                    // one becomes editViewBean.
                    for (int i = 0; i < currentQuestion.usertrainquestion.size(); i++) {
                        String type = currentQuestion.usertrainquestion.get(i).type;
                        if (TextUtils.equals(currentQuestion.usertrainquestion.get(i).type, "5")
                                && TextUtils.isEmpty(currentQuestion.usertrainquestion.get(i).title)) {
                            editView.setVisibility(View.VISIBLE);
                            editViewBean = currentQuestion.usertrainquestion.get(i);
                        }
                    }
                    if (mAdapter.getCount() != 0) {
                        recyclerView.smoothScrollToPosition(mAdapter.getCount() - 1);
                    }
                    return;
                }
                // Later loads use only the first question's items, revealed by the handler from
                // index 0.
                tempDataList = bean.questions.get(0).usertrainquestion;
                if (tempDataList == null || tempDataList.size() == 0) return;
                tempIndex = 0;
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public boolean dealExceptionData(int code, String msg, String json) {
                // 501 and 502 both mean the training is finished; returning true marks the error
                // as handled here, while any other code returns false.
                if (code == 501 || code == 502) {
                    seekbar.setProgress(100);
                    String image = GsonUtils.jsonString(json, "image");
                    if (TextUtils.isEmpty(image)) {
                        ToastUtils.show(msg);
                    } else {
                        showCompleteDialog(image);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * isShare starts false and turns true only when the dialog's share action is chosen;
     * dismissing the dialog leaves the screen through onQuit in either case.
     */
    private void showCompleteDialog(String image) {
        isShare = false;
        new TrainCompleteDialog.Builder(this, image)
                .setCancelable(true)
                .addOnDismissListener(d -> onQuit())
                .setListener(dialog -> {
                    isShare = true;
                    showShareDialog(image);
                }).show();
    }

    private void showShareDialog(String image) {
        UMImage umImage = new UMImage(this, image);
        umImage.setTitle("Github");
        umImage.setThumb(new UMImage(this, image));
        umImage.setDescription(getString(R.string.app_name));
        new ShareDialog.Builder(this).setShareImage(umImage).show();
    }

    /**
     * Handler cursor into tempDataList; both are replaced on every response.
     */
    private int tempIndex;
    private List<TrainTopicBean.QuestionsBean.UsertrainquestionBean> tempDataList;
    private TrainTopicBean.QuestionsBean currentQuestion;

    boolean isShare;
    private void initListener() {
        setOnClickListener(R.id.btn_submit, R.id.title_right, R.id.title_back);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnSubmit.setEnabled(editable.length() != 0);
            }
        });

        // Answers chosen inside the list go through the same request path as typed answers.
        mAdapter.setOnCallback((questionIdx, itemBean) -> loadNext(questionIdx, itemBean));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                onQuit();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // The submit button is enabled only while the text is non-empty, so the title sent
                // here is never empty.
                editViewBean.title = etContent.getText().toString();
                loadNext(editViewBean.questionIdx, editViewBean);
                break;
        }
    }

    private void onQuit() {
        onBackPressed();
    }

    /**
     * Integer percentage clamped to 0..100; for example, progress 12 with totalCount 10 gives 120,
     * stored as 100, and progress -1 gives a negative value, stored as 0.
     */
    private void refreshSeekbar(int progress) {
        int value = progress * 100 / totalCount;
        Timber.e("progress：" + progress + "   " + totalCount + "   " + value);
        if (value < 0) value = 0;
        if (value > 100) value = 100;
        seekbar.setProgress(value);
    }

    /**
     * Created with the activity, on the main thread, so its messages run there and touch views
     * directly.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity through a WeakReference, so pending delayed messages do not keep a
     * finished screen alive; once it is gone, the message is dropped.
     */
    public static class MyHandler extends Handler {
        WeakReference<TrainTopicActivity> mWeakReference;

        public MyHandler(TrainTopicActivity activity) {
            this.mWeakReference = new WeakReference<TrainTopicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrainTopicActivity gif = mWeakReference.get();
            if (gif == null) return;
            if (msg.what == 1) {
                if (gif.tempIndex < gif.tempDataList.size()) {
                    // An input item opens the panel and moves on at once with no delay, so the
                    // items after it keep appearing.
                    if (TextUtils.equals(gif.tempDataList.get(gif.tempIndex).type, "5")
                            && TextUtils.isEmpty(gif.tempDataList.get(gif.tempIndex).title)) {
                        gif.editView.setVisibility(View.VISIBLE);
                        gif.editViewBean = gif.tempDataList.get(gif.tempIndex);
                        if (gif.mAdapter.getCount() != 0) {
                            gif.recyclerView.smoothScrollToPosition(gif.mAdapter.getCount() - 1);
                        }
                        gif.tempIndex++;
                        gif.mHandler.sendEmptyMessage(1);
                    } else {
                        // An ordinary item is appended and scrolled into view, and the next one
                        // follows 2000 ms later.
                        gif.mAdapter.addItem(gif.tempDataList.get(gif.tempIndex));
                        gif.recyclerView.smoothScrollToPosition(gif.mAdapter.getCount() - 1);
                        gif.tempIndex++;
                        sendEmptyMessageDelayed(1, 2000);
                    }
                } else {
                    // After the last item, progress is updated from the current question's index.
                    gif.refreshSeekbar(gif.currentQuestion.questionIdx - 1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Audio is stopped before leaving, and again in onDestroy for other exit paths.
        MediaPlayerManager.getInstance().stop();
        super.onBackPressed();
    }

    /**
     * 生命周期控制
     */

    @Override
    protected void onDestroy() {
        MediaPlayerManager.getInstance().stop();
        super.onDestroy();
    }
}

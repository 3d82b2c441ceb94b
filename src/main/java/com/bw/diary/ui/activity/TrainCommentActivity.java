/*
 * Screen where the user writes a reflection on a training camp, whose id is passed in through
 * start, and submits it to the server. A text watcher keeps a character counter and the submit
 * button's selected state in step with the text. onClick reads that state to block submissions
 * under 50 characters. On a successful upload it asks a live TrainTabActivity to refresh its
 * comment tab, then closes itself after a short delay.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.LanguageUtils;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

public class TrainCommentActivity extends AppActivity {

    private AppCompatEditText etContent;
    private AppCompatTextView tvNum;
    private AppCompatButton btnSubmit;

    private String trainCampId;

    public static void start(Context context, String trainCampId) {
        Intent intent = new Intent(context, TrainCommentActivity.class);
        intent.putExtra("trainCampId", trainCampId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_comment_activity;
    }

    @Override
    protected void initView() {
        trainCampId = getIntent().getStringExtra("trainCampId");
        etContent = findViewById(R.id.et_content);
        tvNum = findViewById(R.id.tv_num);
        btnSubmit = findViewById(R.id.btn_submit);
        setOnClickListener(R.id.btn_submit);
        // Fills the counter from a localized format string with a count of "0", and marks the
        // button selected because the empty field is below the minimum.
        tvNum.setText(String.format(LanguageUtils.newInstance().getMyStringReply("1000050300"), "0"));
        btnSubmit.setSelected(true);
        initListener();
    }

    @Override
    protected void initData() {

    }

    private void initListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit from the full text length; for example, 49 characters
                // leave the button selected and 50 clear it.
                tvNum.setText(String.format(LanguageUtils.newInstance().getMyStringReply("1000050300"),
                        editable.length() + ""));
                // "Selected" marks the content as too short to submit
                btnSubmit.setSelected(editable.length() < 50);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // The selected state comes from the watcher, so a text that is too short only shows
            // the minimum-length toast and sends no request.
            if (btnSubmit.isSelected()) {
                ToastUtils.show("心得内容不得小于50个字");
                return;
            }
            AppNetApi.setTrainExperience(trainCampId, etContent.getText().toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.show("记录失败，请稍后重试");
                }

                @Override
                public void onResponse(String response) {
                    ToastUtils.show("记录成功");
                    // Looked up through ActivityManager, so the comment tab is refreshed only when
                    // a TrainTabActivity instance is found there.
                    TrainTabActivity activity = ActivityManager.getInstance().getActivity(TrainTabActivity.class);
                    if (activity != null)
                        activity.refreshComment();
                    // Waits 1000 ms before going back so that the success toast can be seen first.
                    etContent.postDelayed(() -> onBackPressed(), 1000);
                }
            });
        }
    }
}

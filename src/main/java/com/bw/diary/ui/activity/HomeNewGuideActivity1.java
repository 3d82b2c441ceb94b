/*
 * Guide step 1 of 5. It shows four age brackets, and a tap sends the chosen bracket to
 * updateUserGuide with the other four fields as empty strings. A reply that is not code 200, or
 * that cannot be parsed, leaves the screen open without feedback so the user can tap again. A
 * network failure shows a retry toast.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * First of five guide screens: the chosen age goes to updateUserGuide, and on a 200 reply step 2
 * opens with the same "type" extra. The later steps fill in the other fields.
 */
public class HomeNewGuideActivity1 extends AppActivity {

    private final String[] ages = new String[]{"18岁以下", "18-25岁", "26-35岁", "35岁以上"};

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HomeNewGuideActivity1.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide1_activity;
    }

    @Override
    protected void initView() {
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // Progress is set before max: 1 fits the default max of 100, and the bar then reads 1 of
        // 5.
        progressBar.setProgress(1);
        progressBar.setMax(5);
        // Paired with ages by index, so both arrays must keep the same length and order. For
        // example, age1 shows 18岁以下.
        int[] ids = new int[]{R.id.age1, R.id.age2, R.id.age3, R.id.age4};
        for (int i = 0; i < ids.length; i++) {
            TextView option = findViewById(ids[i]);
            option.setText(ages[i]);
            // A per-option copy, so each click lambda sends its own bracket.
            final String age = ages[i];
            option.setOnClickListener(v -> saveAge(v, age));
        }
    }

    private void saveAge(View view, String age) {
        AppNetApi.updateUserGuide(age, "", "", "", "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Uses the tapped view's context, since this runs in the network callback.
                Toast.makeText(view.getContext(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBean != null && successBean.getCode() == 200) {
                    // The type extra is read when the reply arrives and passed on unchanged.
                    // finish then removes this step, so back from step 2 does not return here.
                    HomeNewGuideActivity2.start(view.getContext(), getIntent().getStringExtra("type"));
                    finish();
                }
            }
        });
    }
}

/*
 * Fourth guide step: on open it loads a tag list with AppNetApi.getGuideTagList into the parallel
 * lists mId and mName. It also offers two choices, which send "1" or "0" with
 * AppNetApi.updateUserGuideMx. A choice is highlighted at once through setMxView. A 200 reply
 * finishes the activity without starting another screen, so the user returns to whatever activity
 * lies below it in the task. Unlike steps two and three, this screen does not intercept the back
 * key.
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
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.GuideTagListBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeNewGuideActivity4 extends AppActivity {
    private ProgressBar progress_bar;
    private TextView mx_select1;
    private TextView mx_select2;

    /**
     * Same launch rule as the other steps: the type extra is forwarded, and NEW_TASK is added only
     * for non-Activity contexts.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HomeNewGuideActivity4.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide4_activity;
    }

    @Override
    protected void initData() {
    }
    /**
     * Parallel to mName: index i in each list belongs to the same row, because the response loop
     * appends to both together.
     */
    private List<String> mId = new ArrayList<>();
    private List<String> mName = new ArrayList<>();
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Progress 4 of max 5 fills 80% of the bar.
        progress_bar.setProgress(4);
        progress_bar.setMax(5);
        mx_select1 = (TextView) findViewById(R.id.mx_select1);
        mx_select2 = (TextView) findViewById(R.id.mx_select2);

        // The tag request starts from initView and runs independently of the two choice buttons,
        // which can be tapped before it returns.
        AppNetApi.getGuideTagList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String err = e.getMessage();

            }
            @Override
            public void onResponse(String s) {
                // Both lists are emptied before parsing, so a repeated response replaces the
                // entries instead of appending. On a non-200 code the lists stay empty.
                mId.clear();
                mName.clear();
                GuideTagListBean guideTagListBean = GsonUtils.jsonToBean(s, GuideTagListBean.class);
                if (guideTagListBean.getCode() == 200) {
                    // Flattens every row of every data group into one list, in response order. For
                    // example, groups with 2 and 3 rows give 5 entries.
                    for (GuideTagListBean.DataDTO dataDTO : guideTagListBean.getData()) {
                        for (GuideTagListBean.DataDTO.RowsDTO rowsDTO : dataDTO.getRows()) {
                            // Appending "" turns the value into text, so a null id or name becomes
                            // the string "null".
                            mId.add(rowsDTO.getId() + "");
                            mName.add(rowsDTO.getName() + "");
                        }
                    }
                }
            }
        });

        mx_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is applied before the request and is cleared again if the request
                // fails.
                setMxView(mx_select1);
                AppNetApi.updateUserGuideMx("1", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String err = e.getMessage();
                        // Only this view is reset; the other view already has the plain style from
                        // setMxView.
                        mx_select1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                        mx_select1.setTextColor(0xff666666);
                        Toast.makeText(HomeNewGuideActivity4.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s) {
                        SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                        if (successBean.getCode() == 200) {
                            finish();
                        }
                    }
                });
            }
        });

        mx_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first choice with value "0". The revert on failure touches only
                // mx_select2.
                setMxView(mx_select2);
                AppNetApi.updateUserGuideMx("0", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String err = e.getMessage();
                        mx_select2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                        mx_select2.setTextColor(0xff666666);
                        Toast.makeText(HomeNewGuideActivity4.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s) {
                        SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                        // Only code 200 closes the screen. Other codes leave the highlight in
                        // place with no message.
                        if (successBean.getCode() == 200) {
                            finish();
                        }
                    }
                });
            }
        });

    }


    /**
     * Both views are reset and then the given one is marked. Resetting first keeps the highlight
     * on the chosen view.
     */
    private void setMxView(TextView textView) {
        mx_select1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        mx_select2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        textView.setBackgroundResource(R.drawable.bg_radius_3_line_e9fbfb);
        mx_select1.setTextColor(0xff666666);
        mx_select2.setTextColor(0xff666666);
        textView.setTextColor(0xff31C5CA);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

/*
 * Shows one letter from the values passed through start(): sender name, content, mobile, update
 * time, image and letter id. initData requests the letter detail by id; on a successful reply it
 * fills the views from those intent extras. Two buttons lead to a reply. reply_letter goes
 * straight to the reply flow. write_letters_iv first asks replyCheck whether a reply is allowed.
 * Either way, the current user is sent through LetterGuideActivity1 the first time, as recorded in
 * SPUtils under a key built from their mobile, and to EmailSettleStampActivity after that.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

public class LetterDetailsActivity extends AppActivity {

    private TextView tVupdateTime, tVContent, sendName;
    private ImageView tVImage;
    private String letterId = "";
    private String name = "";
    private String updateTime = "";
    private String content = "";
    private String mobile = "";
    private String Image = "";
    private ImageView mWriteLettersIv;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when called with a non-Activity context, which Android requires
     * for starting an activity outside an activity task.
     */
    public static void start(Context context, String name, String content, String mobile, String updateTime,
                             String Image, String letterId) {
        Intent intent = new Intent(context, LetterDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("content", content);
        intent.putExtra("mobile", mobile);
        intent.putExtra("updateTime", updateTime);
        intent.putExtra("Image", Image);
        intent.putExtra("letterId", letterId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.letter_details_activity;
    }

    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        mobile = getIntent().getStringExtra("mobile");
        updateTime = getIntent().getStringExtra("updateTime");
        Image = getIntent().getStringExtra("Image");
        letterId = getIntent().getStringExtra("letterId");

        sendName = findViewById(R.id.send_name);
        tVupdateTime = findViewById(R.id.updateTime);
        tVContent = findViewById(R.id.tv_content);
        tVImage = findViewById(R.id.iv_email);
        mWriteLettersIv = findViewById(R.id.write_letters_iv);
        // This registration is replaced by the anonymous listener set on the same view further
        // down, which is the one that handles clicks.
        mWriteLettersIv.setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the sender as a "user", passing the sender's mobile as the id.
                startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type", "user").putExtra("id", mobile));
            }
        });

        findViewById(R.id.reply_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is per current user. An empty stored value means the guide has not been
                // shown yet; after the guide is launched, "true" is saved so later replies go
                // straight to stamp selection.
                String data = (String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()), "");
                if (TextUtils.isEmpty(data)) {
                    LetterGuideActivity1.start(getContext(), mobile, CommonUtils.getStr(name, "亲爱的陌生人"));
                    SPUtils.saveData(App.context, "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");
                } else {
                    EmailSettleStampActivity.start(getContext(), mobile, CommonUtils.getStr(name, "亲爱的陌生人"));
                }
            }
        });
        mWriteLettersIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a canReply value of exactly "true" continues into the guide or stamp flow;
                // any other value shows a toast, and a failed request does nothing.
                AppNetApi.replyCheck(mobile, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        String canReply = GsonUtils.jsonString(response, "canReply");

                        if (TextUtils.equals(canReply, "true")) {

                            String data = (String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()), "");
                            if (TextUtils.isEmpty(data)) {
                                LetterGuideActivity1.start(getContext(), mobile, CommonUtils.getStr(name, "亲爱的陌生人"));
                                SPUtils.saveData(App.context, "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");
                            } else {
                                EmailSettleStampActivity.start(getContext(), mobile, CommonUtils.getStr(name, "亲爱的陌生人"));
                            }
                        } else {
                            ToastUtils.show("对方还没有回复");
                        }

                    }
                });


            }

        });

    }


    @Override
    protected void initData() {
        // The failure callback is empty, so the views stay blank when this request fails.
        AppNetApi.getLetterDetail(letterId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The title uses the sender name, with a default greeting when none is usable,
                // followed by the suffix meaning "letter".
                sendName.setText(CommonUtils.getStr(name, "亲爱的陌生人") + "的信");
                String data = updateTime;
                String year = "";
                String month = "";
                String dat = "";
                String time = "";
                // Only strings longer than 16 characters are reformatted, using fixed positions.
                // For a value shaped "yyyy-MM-dd HH:mm:ss", characters 5–7 and 8–10 become
                // "MM月dd日". Shorter strings are shown unchanged.
                if (data.length() > 16) {
                    year = data.substring(0, 4);
                    month = data.substring(5, 7);
                    dat = data.substring(8, 10);
                    time = data.substring(11, 16);

                    data = month + "月" + dat + "日";
                }
                GlideUtil.setImage(getContext(), tVImage, Image);
                tVupdateTime.setText(data);
                tVContent.setText(content);
                // Lets long letter text scroll inside the TextView.
                tVContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        });
    }
}

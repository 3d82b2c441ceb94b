/*
 * Adds one quick phrase. The trimmed text in the field is sent to the server on save, and a 200
 * code posts UpdateQuickEvent before the screen closes. Nothing is loaded when the screen opens,
 * and the text watcher does no work.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateQuickEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.MyAppCompatEditText;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SetQuickPhrasesActivity extends AppActivity {

    private RelativeLayout mRlBack;

    private AppCompatTextView mTvSave;
    private MyAppCompatEditText mEtNickname;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts, which Android needs in order to start
     * an activity from them.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetQuickPhrasesActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        mEtNickname = findViewById(R.id.et_nickname);
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {

    }



    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // Trimming means leading and trailing spaces are never sent.
            String nickname = mEtNickname.getText().toString().trim();
            // An empty or whitespace-only phrase closes the screen without sending any request.
            if (TextUtils.isEmpty(nickname)){
                finish();
                return;
            }
            AppNetApi.addQuickText(nickname, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Timber.e(e, "addQuickText failed");
                    toast("保存失败，请重试");
                }

                @Override
                public void onResponse(String s) {
                    Timber.i("onResponse2" + s.toString());
                    SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                    // Any code other than 200 leaves the screen open and shows no message.
                    if (successBean.getCode()==200) {

                        // Posted before finish so that subscribers can reload their phrase lists.
                        EventBus.getDefault().post(new UpdateQuickEvent());
                        finish();
                    }
                }
            });
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.quick_phrases_activity;
    }

}

/*
 * Asks for a phone number to attach to a wx login. An 11-character number is sent to getVerifCode,
 * and when the server's result is true the flow moves to LoginVerifActivity.start2 with type "2".
 * That call passes the wx token and openid, which arrive through start, are read in initData and
 * are otherwise only passed along. The button background tracks whether the field holds exactly 11
 * characters, and each accepted request is reported as a tracking event.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bw.diary.R;
import com.bw.diary.aop.Log;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.InputTextManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.VerifCodeBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.widget.view.ClearEditText;

import java.util.HashMap;

import okhttp3.Call;

import timber.log.Timber;

@SuppressWarnings("all")
public class LoginWxBindMobileActivity extends AppActivity {

    /**
     * Keys written by start and read back in initData; the two must match.
     */
    private static final String WX_TOKEN = "wx_token";
    private static final String WX_OPENID = "wx_openid";
    private ClearEditText mEtLoginPhone;
    private Button mBtnLoginCommit;
    private String wxLoginOpenid;
    private String wxLoginToken;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for
     * such starts.
     */
    @Log
    public static void start(Context context, String wx_token, String wx_openid) {
        Intent intent = new Intent(context, LoginWxBindMobileActivity.class);
        intent.putExtra(WX_TOKEN, wx_token);
        intent.putExtra(WX_OPENID, wx_openid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @SuppressLint("WrongViewCast")
    @Override
    protected void initView() {
        mEtLoginPhone = (ClearEditText) findViewById(R.id.et_login_phone);
        mBtnLoginCommit = (Button) findViewById(R.id.btn_login_commit);
        LinearLayout ll_ = findViewById(R.id.height_view);

        setOnClickListener(mBtnLoginCommit);
        InputTextManager.with(this)
                .addView(mEtLoginPhone)
                .setMain(mBtnLoginCommit)
                .build();

        // Each text change re-evaluates the button background through updateBtn.
        mEtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtn();
            }
        });

        // Pulls height_view up by the status bar height; a top margin of 100 px with a 72 px
        // status bar becomes 28 px. The cast requires height_view's parent to be a LinearLayout.
        int height = getStatusBarHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_.getLayoutParams();
        params.topMargin = params.topMargin - height;
        ll_.setLayoutParams(params);
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    @Override
    protected void initData() {
        wxLoginOpenid = getString(WX_OPENID);
        wxLoginToken = getString(WX_TOKEN);
    }

    private void updateBtn() {
        // Measures the untrimmed text while onClick trims, so " 13812345678" (12 characters) keeps
        // the normal background yet passes onClick.
        int num = mEtLoginPhone.getText().toString().length();
        if (num != 11) {
            mBtnLoginCommit.setBackgroundResource(R.drawable.bg_normal_selector);
        } else {
            mBtnLoginCommit.setBackgroundResource(R.drawable.bg_selected_selector);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == mBtnLoginCommit) {
            String mobile=mEtLoginPhone.getText().toString().trim();
            // Only the length is checked, so any 11 characters are sent to the server.
            if (mobile.length()==11) {
                hideKeyboard(getCurrentFocus());
                getVerifCode(mobile);
            } else {
                // When getMyStringFail is true for this key the bundled string resource is shown;
                // otherwise the localized text for the key is shown.
                if(LanguageUtils.newInstance().getMyStringFail("1000010080")){
                    toast(R.string.common_phone_input_error);
                }else {
                    toast(LanguageUtils.newInstance().getMyString("1000010080"));
                }
            }
        }
    }

    private void getVerifCode(final String phone) {
        AppNetApi.getVerifCode(phone, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Timber.e(e, "getVerifCode onFailure");
                // Shows the exception message only when one exists; otherwise the failure is just
                // logged.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    toast(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // The response must be non-empty and contain "result" before it is parsed.
                if (response.contains("result")) {
                } else {
                    return;
                }
                VerifCodeBean verifCodeBean = GsonUtils.jsonToBean(response, VerifCodeBean.class);
                if (verifCodeBean == null) {
                    return;
                }
                // A false result ends silently. On true, the next screen opens and a tracking
                // event records the returned code, the phone and type "2"; the null callback
                // leaves the tracking reply unhandled.
                if (verifCodeBean.result) {
                    LoginVerifActivity.start2(LoginWxBindMobileActivity.this, phone, String.valueOf(verifCodeBean.code), "2", wxLoginToken, wxLoginOpenid);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_ver_code_acquisition");
                    map.put("successful", "" + verifCodeBean.code);
                    map.put("number", "" + phone);
                    map.put("type", "2");
                    AppNetApi.getMaiDian(map, null);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginwx_bind_mobile_activity;
    }

}

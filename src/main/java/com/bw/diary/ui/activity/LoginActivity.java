/*
 * Takes a phone number, asks the server for a verification code, and on a true result opens
 * LoginVerifActivity with the phone and the returned code, then sends a tracking event.
 * InputTextManager links the phone field to the commit button. The only local check is the length
 * of the trimmed number. Network failures and false results are shown as toasts, and replies that
 * cannot be read are dropped silently.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.manager.InputTextManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.VerifCodeBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.widget.view.ClearEditText;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 手机号登录：发送验证码后到 LoginVerifActivity 输入验证码登录，登录成功后由它关闭本界面
 */
public final class LoginActivity extends AppActivity {

    private ClearEditText mEtLoginPhone;
    private Button mBtnLoginCommit;

    /**
     * clearTask starts the login in a new task in place of the current screens.
     */
    public static void start(Context context, boolean clearTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // the login takes the place of the one-click screen that opened it (which would open it again),
        // so back and rl_back return to where the user asked to log in
        ActivityManager.getInstance().finishActivity(LoginOneClckActivity.class);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        mEtLoginPhone = findViewById(R.id.et_login_phone);
        mBtnLoginCommit = findViewById(R.id.btn_login_commit);
        // onClick runs through @SingleClick, which guards the commit button against repeated taps.
        setOnClickListener(mBtnLoginCommit);
        InputTextManager.with(this)
                .addView(mEtLoginPhone)
                .setMain(mBtnLoginCommit)
                .build();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == mBtnLoginCommit) {
            String mobile = mEtLoginPhone.getText().toString().trim();
            // Only the length is checked, and only after trimming the ends: "138 0000 0000" keeps
            // its inner spaces, has 13 characters and is rejected.
            if (mobile.length() != 11) {
                toast(R.string.common_phone_input_error);
                return;
            }
            // Hides the keyboard before the request so the reply's toast or the next screen is not
            // covered.
            hideKeyboard(getCurrentFocus());
            getVerifCode(mobile);
        }
    }

    private void getVerifCode(final String phone) {
        AppNetApi.getVerifCode(phone, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Some exceptions have no message; toString then still yields the exception's
                // class name for the toast.
                toast(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(String response) {
                // Cheap check on the raw text before parsing; an empty reply or one without
                // "result" ends silently with no toast.
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                VerifCodeBean verifCodeBean = GsonUtils.jsonToBean(response, VerifCodeBean.class);
                if (verifCodeBean == null) {
                    return;
                }
                // Anything other than a true result counts as failure, including a null one, and
                // shows the server's errormsg.
                if (!Boolean.TRUE.equals(verifCodeBean.result)) {
                    toast(verifCodeBean.errormsg);
                    return;
                }
                // The verify screen is started first; the tracking event below does not affect the
                // navigation.
                LoginVerifActivity.start(LoginActivity.this, phone, String.valueOf(verifCodeBean.code), "1", "");
                // The tracking map records the code in "successful", the phone in "number" and the
                // type "1"; the null callback means its reply is ignored.
                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_ver_code_acquisition");
                map.put("successful", "" + verifCodeBean.code);
                map.put("number", "" + phone);
                map.put("type", "1");
                AppNetApi.getMaiDian(map, null);
            }
        });
    }
}

/*
 * Collects a new 11-digit mobile number and starts verification for it. While the user types, the
 * commit button switches between a grey and a coloured style depending on whether the text is 11
 * characters long. Tapping commit checks the trimmed length and sends the number to modifyMobile
 * with the "verify" action. Only on code 200 does getVerifCode request a verification code, which
 * is then passed to LoginVerifEditPhoneActivity together with the number.
 */
package com.bw.diary.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.manager.InputTextManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.VerifCodeBean;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.widget.view.ClearEditText;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 手机号
 */
public class NewPhoneActivity extends AppActivity {

    private ClearEditText mEtLoginPhone;
    private Button mBtnLoginCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_phone;
    }

    @Override
    protected void initView() {
        // 布局延伸到状态栏下并使状态栏黑色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        mEtLoginPhone = (ClearEditText) findViewById(R.id.et_login_phone);
        mBtnLoginCommit = (Button) findViewById(R.id.btn_login_commit);
        mBtnLoginCommit.setOnClickListener(this);
        InputTextManager.with(this)
                .addView(mEtLoginPhone)
                .setMain(mBtnLoginCommit)
                .build();
        // Restyles the button after every edit, including edits made by the clear action of
        // ClearEditText.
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
    }

    @Override
    protected void initData() {

    }

    /**
     * Counts the raw text, so spaces count. For example, "1381234567 " (ten digits plus a space)
     * gets the coloured style, while onClick trims it to ten characters and rejects it.
     */
    private void updateBtn() {
        if (mEtLoginPhone.getText().toString().length() != 11) {
            mBtnLoginCommit.setBackgroundResource(R.drawable.bg_radius_3_eeeeee);
            mBtnLoginCommit.setTextColor(Color.parseColor("#999999"));
        } else {
            mBtnLoginCommit.setTextColor(Color.parseColor("#ffffff"));
            mBtnLoginCommit.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        }
    }

    @Override
    public void onClick(View v) {
        // 快速点击判断
        if (DoubleClickUtils.isFastDoubleClick()) {
            // When isFastDoubleClick reports true, the tap is dropped so a burst of taps sends one
            // request.
            return;
        }
        if (v == mBtnLoginCommit) {
            if (mEtLoginPhone.getText().toString().trim().length() != 11) {
                // getMyStringFail picks the message source for the same key: when it returns true
                // the bundled string resource is shown, otherwise the text LanguageUtils returns
                // for that key.
                if (LanguageUtils.newInstance().getMyStringFail("1000010080")) {
                    toast(R.string.common_phone_input_error);
                } else {
                    toast(LanguageUtils.newInstance().getMyString("1000010080"));
                }
                return;
            }
            // The trimmed number is sent, matching the length that was just checked.
            modifyMobile(mEtLoginPhone.getText().toString().trim());
        }
    }


    public void modifyMobile(String mobile) {

        AppNetApi.modifyMobile(mobile, "verify", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showShort("请检查网络");
            }

            @Override
            public void onResponse(String response) {

                SuccessBean nameErrorBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                // Only 200 goes on to request a code. Code 300 shows the server message, and any
                // other code shows nothing.
                if (nameErrorBean.getCode() == 200) {
                    getVerifCode(mobile);
                } else if (nameErrorBean.getCode() == 300) {
                    // Appending "" turns a null message into the text "null", so the toast never
                    // receives null.
                    ToastUtils.showShort(nameErrorBean.getMsg()+"");
                }
            }
        });


    }




    private void getVerifCode(String phone){
        // Network availability is checked first, so an offline device gets the toast at once
        // without a request.
        if (NetworkUtils.getNetworkStatus(NewPhoneActivity.this)) {
            AppNetApi.getVerifCode(phone, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.showShort("请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    // The response carries the verification code, so it is not logged
                    Timber.i("onResponse2");
                    // The body is parsed only when it is non-empty and contains "result"; any
                    // other body is ignored without a message.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        VerifCodeBean verifCodeBean = GsonUtils.jsonToBean(response,VerifCodeBean.class);
                        // A null parse or a false result stops here without any feedback.
                        if (verifCodeBean != null) {
                            if (verifCodeBean.result) {
                                // The numeric code is converted to a string and passed on with the
                                // phone and two fixed arguments.
                                LoginVerifEditPhoneActivity.start(NewPhoneActivity.this,phone,String.valueOf(verifCodeBean.code),"1","");
                            }
                        }
                    }

                }
            });
        } else {
            ToastUtils.showShort("请检查网络");
        }
    }

}

/*
 * Screen for switching between the release and test server environments, registering and logging
 * in a chat user, and triggering a push request. Checking a radio button writes the matching
 * environment constant to PreferenceManager at once, with no confirm step. The confirm button
 * sends the typed number to a registration endpoint; only a response with code 200 leads to the
 * Hyphenate EMClient login. The push button is shown or hidden once, when the view is set up.
 */
package com.bw.diary.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import okhttp3.Call;

public class SwitchActivity extends AppActivity  {
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbLogOn;
    private RadioButton rbLogOff;
    private RadioGroup radioGroup;
    private RelativeLayout rl_back;
    /**
     * Stored environment read once in initView; it only decides which radio button starts checked.
     */
    private int environment;
    private EditText et_code;
    private TextView tv_yes;

    private ImageView img_heart;

    private TextView tv_push;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;


        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch;
    }

    @Override
    protected void initView() {
        environment = PreferenceManager.getInstance().getEnvironment();

        rbOne = this.findViewById(R.id.rb_one);
        rbTwo = this.findViewById(R.id.rb_two);
        radioGroup = this.findViewById(R.id.rg);
        // The listener is attached before the initial setChecked calls below, so opening the
        // screen saves the environment again. A stored value other than ENVIRONMENT_RELEASE takes
        // the else branch, checks rbTwo and is overwritten with ENVIRONMENT_TEST.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbOne.getId()) {
                PreferenceManager.getInstance().setEnvironment(URLConfig.ENVIRONMENT_RELEASE);
            } else if (checkedId == rbTwo.getId()) {
                PreferenceManager.getInstance().setEnvironment(URLConfig.ENVIRONMENT_TEST);
            }
        });
        rl_back = this.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(v -> finish());
        if (environment == URLConfig.ENVIRONMENT_RELEASE) {
            rbOne.setChecked(true);
            rbTwo.setChecked(false);
        } else {
            rbOne.setChecked(false);
            rbTwo.setChecked(true);
        }

        et_code = this.findViewById(R.id.et_code);
        tv_yes = this.findViewById(R.id.tv_yes);
        // Blank or whitespace-only input shows a prompt and sends nothing; otherwise login_环信
        // reads the field again itself.
        tv_yes.setOnClickListener(v -> {
            String phoneNum = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast("请输入手机号");
            }else{
                login_环信();
            }
        });

        tv_push = this.findViewById(R.id.tv_push);
        // Visibility depends on whether the stored user mobile contains the substring "187"; it is
        // not rechecked later in this screen.
        if (UserHelper.getUserMobile(this).contains("187")) {
            tv_push.setVisibility(View.VISIBLE);
        }else{
            tv_push.setVisibility(View.GONE);
        }
        tv_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a failed request gives feedback, through a toast; a response of any content
                // is ignored.
                AppNetApi.pushPouroutCounselor(new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showToast("推送失败");
                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Registers the trimmed field text as the chat user name, and on success logs EMClient in with
     * that same text as user name and its MD5 hash as password. The outcome is only written to the
     * log.
     */
    public void login_环信() {
        String loginName = "" + et_code.getText().toString().trim();
        AppNetApi.registeredHxUserNew(loginName, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("注册失败");
            }

            @Override
            public void onResponse(String response) {
                // The reply is parsed as a SuccessBean, and its code field alone decides whether
                // to go on to the chat login.
                SuccessBean successBeanCom = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (successBeanCom.getCode() == 200) {
                    // The field is read again when the response arrives, so the login uses
                    // whatever the field holds at that moment. This can differ from the name that
                    // was registered.
                    EMClient.getInstance().login(et_code.getText().toString().trim(), MD5.encrypt2md5(et_code.getText().toString().trim()), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("main", "登录聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.e("登录聊天服务器失败！" + code);
                        }
                    });
                }
            }
        });
    }
}

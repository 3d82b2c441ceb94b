/*
 * Shows the masked phone number and the account-binding state, and starts phone change or
 * bind/unbind flows. Tapping the binding row calls WXEntryActivity.loginWeixin, directly if
 * unbound or through a confirmation dialog if bound. The resulting code comes back as a
 * WxLoginSendCodeEvent over EventBus, which is registered in onStart and unregistered in
 * onDestroy. The stored bind state then picks wechatUnbound or wechatBind. A successful response
 * updates both UserHelper and the label.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.WxLoginSendCodeEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.wxapi.WXEntryActivity;
import com.hjq.shape.view.ShapeTextView;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class NotifyPhoneActivity  extends AppActivity{
    private TextView tv_bind_phone;

    private RelativeLayout sb_setting_bind_account;

    private ShapeTextView mBindAccountTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_phone;
    }

    private RelativeLayout layout_notify_phone;
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });
        layout_notify_phone = findViewById(R.id.layout_notify_phone);
        // The row and sb_setting_bind_account route through onClick below.
        layout_notify_phone.setOnClickListener(this);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);
        sb_setting_bind_account = findViewById(R.id.sb_setting_bind_account);
        sb_setting_bind_account.setOnClickListener(this);
        mBindAccountTv = findViewById(R.id.tv_setting_bind_account_status);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription has to be live while the login flow runs, or the returned code never
        // reaches onMessageEvent.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWxBindState(UserHelper.getIsBindWx(this));
        // Keeps characters 0–2 and 7–10; "13812345678" becomes "138****5678". substring(7, 11)
        // needs at least 11 stored characters.
        tv_bind_phone.setText(UserHelper.getUserMobile(this).substring(0, 3) + "****" +UserHelper.getUserMobile(this).substring(7, 11));
    }

    /**
     * Runs on the main thread so the label can be updated. The bind state stored at the moment the
     * event arrives decides: bound means unbind, otherwise bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginSendCodeEvent event) {
        if (UserHelper.getIsBindWx(this)) {
            unBindwx(event.code);
        } else {
            wxBind(event.code);
        }
    }


    /**
     * The flag selects the text, a grey or black colour, and the matching outlined background.
     */
    private void showWxBindState(boolean flag){
        LogUtils.e("flag------------" + flag);
        if (flag) {
            mBindAccountTv.setText("已绑定");
            mBindAccountTv.setTextColor(0xff999999);
            mBindAccountTv.setBackgroundResource(R.drawable.bg_radius_10_line_999999);
        } else {
            mBindAccountTv.setText("去绑定");
            mBindAccountTv.setTextColor( 0xff000000);
            mBindAccountTv.setBackgroundResource( R.drawable.bg_radius_10_line_000000);

        }
    }

    private void unBindwx(final String code) {
        AppNetApi.wechatUnbound(code, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Parses only a non-empty body containing "result". Only result true clears the
                // stored state, using an empty string, and shows the unbound label.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean!=null && baseBean.result){
                        UserHelper.editWxBindState(NotifyPhoneActivity.this, "");
                        showWxBindState(false);
                    }
                }
            }
        });
    }

    private void wxBind(final String code) {
        AppNetApi.wechatBind(code, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean!=null && baseBean.result){
                        // The login code is stored as the bind state, where unbind stores an empty
                        // string.
                        UserHelper.editWxBindState(NotifyPhoneActivity.this, code);
                        showWxBindState(true);
                    }
                }
            }

            @Override
            public void onResponseDataError(String response) {
                super.onResponseDataError(response);
                Timber.i("onResponse2" + response.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_notify_phone:
                startActivity(new Intent(this, NewPhoneActivity.class));
                break;
            case R.id.sb_setting_bind_account:
                // When unbound, login starts immediately, and its code later reaches wxBind
                // through onMessageEvent.
                if (!UserHelper.getIsBindWx(this)) {
                    WXEntryActivity.loginWeixin(this, App.iwxapi);
                } else {
                    // Only the listener's onCancel starts the login flow that leads to unbinding,
                    // while onConfirm just dismisses. setCancel receives the common_confirm string
                    // and setConfirm the common_cancel string.
                    new MessageDialog.Builder(this)
                            .setMessage("确定要解除你绑定的账号吗？")
                            .setCancel(getString(R.string.common_confirm))
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    WXEntryActivity.loginWeixin(NotifyPhoneActivity.this, App.iwxapi);
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }
}

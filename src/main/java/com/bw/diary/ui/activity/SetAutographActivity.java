/*
 * Edits the user's personal signature. initData loads the profile into userBean and puts its sign
 * into the text field. Saving writes the edited text back into that same object and sends the
 * whole user as JSON. On success it stores name and avatar through UserHelper, posts two update
 * events, hands the new sign to customViewModel and closes. Save does nothing until the profile
 * has loaded, because it needs userBean.user.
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
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateUserHeardEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.MyAppCompatEditText;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

///////////////////////////////////////////////////////////////////////////////////////////////////
// 个人签名
///////////////////////////////////////////////////////////////////////////////////////////////////
public class SetAutographActivity extends AppActivity {

    private RelativeLayout mRlBack;                      // 返回
    private AppCompatTextView mTvSave;                   // 保存
    /**
     * Filled only by a successful getUserInfo; saving edits and serializes this object, so both
     * steps work on the same instance.
     */
    UserBean userBean;
    private AppCompatTextView mTvAutographNum;           // 当前签名字数
    private MyAppCompatEditText mEtAutograph;            // 个人签名内容

    public static void start(Context context) {

        Intent intent = new Intent(context, SetAutographActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_autograph_activity;
    }

    @Override
    protected void initView() {

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);
        mTvAutographNum=findViewById(R.id.tv_autograph);
        mEtAutograph = findViewById(R.id.et_autograph);
        mEtAutograph.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed for every change, including an empty field.
                // "/300" is only shown and is not enforced here.
                String str = mEtAutograph.getText().toString();
                mTvAutographNum.setText(str.length()+"/300");
            }
        });
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        // The progress dialog is hidden on both the failure and the success path.
        showDialog("");
        AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2"+response.toString());
                // The response is parsed only if it is non-empty and contains "result"; the field
                // is set only when result is true and user exists, and a missing sign becomes an
                // empty field.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean != null && userBean.result && userBean.user != null) {
                        mEtAutograph.setText(TextUtils.isEmpty(userBean.user.sign) ? "" : userBean.user.sign);
                        // The loaded profile is also cached through UserHelper.
                        UserHelper.editUserBaseInfo(getActivity(), userBean.user);

                    }
                }
            }
        });
    }


    @SingleClick
    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();
        } else if (i == R.id.tv_save) {
            // A tap before the profile has loaded is ignored.
            if (userBean == null || userBean.user == null) {
                return;
            }

            String nikName = mEtAutograph.getText().toString().trim();
            // An empty or whitespace-only field keeps the previous sign, so clearing the field and
            // saving sends the old signature again.
            if (!TextUtils.isEmpty(nikName)) {
                userBean.user.sign = nikName;
            }
            // Name and avatar come from the loaded profile unchanged; the success handler needs
            // them to rewrite the cached copies and build the events.
            setUserInfo(GsonUtils.beanToJson(userBean.user), userBean.user.name, userBean.user.avatar);
        }
    }


    /**
     * 保存个人信息
     */
    private void setUserInfo(String userstr, String name, String avatar) {
        Timber.i("onResponse2 userJson"+userstr.toString());
        AppNetApi.setUserInfo(userstr, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    // Parsed as UserBean, but only the result flag from BaseBean is checked.
                    BaseBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (bean != null && bean.result) {
                        // Cached nickname and avatar are rewritten and two events are posted so
                        // their subscribers can refresh user details.
                        UserHelper.editUserNickName(App.getContext(), name);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        UserHelper.editUserAvatar(App.getContext(), avatar);
                        EventBus.getDefault().post(new UpdateUserHeardEvent(avatar, name));
                        // customViewModel is not declared in this class; it gets the sign held in
                        // userBean, which equals the trimmed text when that text was not empty.
                        customViewModel.setNotify_sign(userBean.user.sign);
                        // The screen closes only after a successful save; a failure shows a toast
                        // and keeps it open.
                        getActivity().finish();
                    }
                }
            }
        });

    }
}

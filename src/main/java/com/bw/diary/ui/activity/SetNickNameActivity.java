/*
 * Lets the signed-in user change their nickname: initData loads the user from the server into
 * userBean and the edit field, and the save button sends the edited user back. userBean is the
 * state shared between the load and the save, and save does nothing until a load has filled it
 * with a non-null user. The whole user object is sent as JSON, so fields other than the name go
 * back as they were loaded. After a successful save the screen updates local storage, posts two
 * EventBus events, updates customViewModel and the chat SDK profile, and then closes.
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
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.MyAppCompatEditText;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SetNickNameActivity extends AppActivity {

    private RelativeLayout mRlBack;

    private AppCompatTextView mTvSave;
    private MyAppCompatEditText mEtNickname;
    private AppCompatTextView mTvNicknameNum;

    /**
     * Set by getUserInfo's response and read by onClick and setUserInfo. It stays null if the load
     * fails or the reply has no result, which makes the save button do nothing.
     */
    UserBean userBean;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, such as an application
     * context, because Android needs a new task to start an activity from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetNickNameActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }




    @Override
    protected void initView() {
        // Lets the content draw behind the status bar and asks for dark status-bar icons for a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        // Shows the current length of the nickname as "n/8".
        mTvNicknameNum = findViewById(R.id.et_nickname_num);

        mEtNickname = findViewById(R.id.et_nickname);


        // Runs after every edit, including the setText in getUserInfo, so the counter and the save
        // color are right as soon as the loaded name appears.
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "abc" gives "3/8" and the non-empty color, and clearing the
                // field gives "0/8" and the empty color. The 8 is a fixed label and plays no part
                // in the check.
                String input = mEtNickname.getText().toString();
                if(input.length()==0){
                    mTvSave.setTextColor(0xff999999);
                    mTvNicknameNum.setText(input.length()+"/8");
                }else{
                    mTvSave.setTextColor(0xff31c5ca);
                    mTvNicknameNum.setText(input.length()+"/8");
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Loads the current user so the field starts with the existing name.
        getUserInfo();
    }

    private void getUserInfo() {
        // The dialog stays up until one of the two callbacks hides it.
        showDialog("");
        AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                if (!TextUtils.isEmpty(response)) {
                    // The reply is parsed only if it is non-empty and contains the text "result".
                    // Otherwise userBean keeps its previous value, which is null on first load.
                    if (response.contains("result")) {
                        userBean = GsonUtils.jsonToBean(response, UserBean.class);
                        if (userBean != null) {
                            if (userBean.result) {
                                if (userBean.user != null) {
                                    // A null or empty server name becomes an empty field. This
                                    // setText also fires the TextWatcher, which updates the
                                    // counter.
                                    mEtNickname.setText(TextUtils.isEmpty(userBean.user.name)?"":userBean.user.name);
                                    // Stores the fetched user locally through UserHelper.
                                    UserHelper.editUserBaseInfo(getActivity(), userBean.user);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // Save is ignored until getUserInfo has produced a user.
            if (userBean==null || userBean.user==null){
                return;
            }
            String name = mEtNickname.getText().toString().trim();
            // A blank or whitespace-only entry keeps the loaded name, so the save resends the
            // current name. Example: "  " trims to "" and user.name stays as loaded. The new name
            // is written into userBean before the server answers.
            if (!TextUtils.isEmpty(name)){
                userBean.user.name=name;
            }
            // Serialises the whole user with the possibly new name. The name and avatar are passed
            // separately so they can be stored locally after success.
            setUserInfo(GsonUtils.beanToJson(userBean.user), userBean.user.name,userBean.user.avatar);
        }
    }

    /**
     * The nickname and avatar are saved locally, and the chat profile updated, only when the
     * server reports success, and the screen closes only then. On failure it stays open.
     */
    private void setUserInfo(String userJson, String nickname, String avatar) {
        Timber.i("onResponse2 userJson" + userJson.toString());
        AppNetApi.setUserInfo(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        // The reply is parsed as UserBean but only the result flag from BaseBean
                        // is read.
                        BaseBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                        if (bean != null) {
                            if (bean.result) {
                                UserHelper.editUserNickName(App.getContext(), nickname);
                                UserHelper.editUserAvatar(App.getContext(), avatar);
                                // UpdateUserInfoEvent is posted first, then UpdateUserHeardEvent
                                // with the new avatar and name, for subscribers that show the
                                // user.
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                                /**
                                 * 设置头像
                                 * */
                                EventBus.getDefault().post(new UpdateUserHeardEvent(userBean.user.avatar, userBean.user.name));
                                EMUserInfo userInfo = new EMUserInfo();
                                userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                                userInfo.setNickname(userBean.user.name);
                                // Role "1" uses realImage as the chat avatar. Any other role,
                                // including a null one, uses avatar, because "1".equals accepts
                                // null.
                                userInfo.setAvatarUrl("1".equals(userBean.user.role)?userBean.user.realImage:userBean.user.avatar);
                                userInfo.setPhoneNumber(userBean.user.mobile);
                                customViewModel.setNotify_name(userBean.user.name);
                                // The chat profile is updated only once the server has saved the name. Chat errors
                                // are ignored.
                                EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo,new EMValueCallBack<String>(){

                                    @Override
                                    public void onSuccess(String value) {
                                        // Once the chat profile is saved, the user's mobile is
                                        // passed to DemoHelper.updateUserInfo.
                                        DemoHelper.getInstance().updateUserInfo(userBean.user.mobile);
                                        LogUtils.e("登录聊天头像设置成功！");
                                    }

                                    @Override
                                    public void onError(int error, String errorMsg) {


                                    }
                                });
                                // The screen closes right after starting the chat update, without
                                // waiting for its callback. Non-success replies skip this, so the
                                // screen stays open.
                                getActivity().finish();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_nickname_activity;
    }

}

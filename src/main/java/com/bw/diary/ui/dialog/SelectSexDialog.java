/*
 * Builds a dialog, animating in from the bottom, that changes the signed-in user's gender, saves
 * it to the app server and refreshes the chat profile. Construction starts getUserInfo, whose
 * asynchronous reply fills userBean and marks the stored gender. Until then, both gender rows and
 * the confirm button only show a toast. Tapping a row writes gender "1" (right) or "2" (left) into
 * userBean.user, and confirm runs save. The dialog is built non-cancelable and closes from the
 * cancel button or after the server accepts the upload.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.event.UpdateUserHeardEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class SelectSexDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>    {

        private Activity mContext;

        private LinearLayout rightLlyt, leftLlyt;
        private ImageView rightIv, leftIv;


        private POSClickListener mPOSClickListener;

        /**
         * Returns the builder so calls can be chained; update() is called only after the server
         * reports a successful save.
         */
        public Builder  setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
            return this;
        }
        public Builder(Activity context) {
            super(context);
            mContext = context;
            setContentView(R.layout.select_sex_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            leftLlyt.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // userBean stays null until getUserInfo succeeds, so taps made before then
                    // only show a toast.
                    if(userBean==null){
                        ToastUtils.showToast("请取消重试");
                        return;
                    }
                    // Gender is stored as text, "2" for the left row and "1" for the right. The
                    // change stays in userBean until confirm uploads it.
                    userBean.user.gender = "2";
                    rightLlyt .setBackgroundResource(R.drawable.bg_radius_4_line_eeeeee);
                    leftLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_333333);
                    rightIv.setVisibility(View.GONE);
                    leftIv.setVisibility(View.VISIBLE);
                }
            });
            rightLlyt.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if(userBean==null){
                        ToastUtils.showToast("请取消重试");
                        return;
                    }
                    userBean.user.gender = "1";
                    rightLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_333333);
                    leftLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_eeeeee);
                    rightIv.setVisibility(View.VISIBLE);
                    leftIv.setVisibility(View.GONE);

                }
            });
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    save();
                }
            });
        }

        private void loadData() {

            getUserInfo();
        }

        /**
         * After checking connectivity and that data has loaded, starts two independent updates,
         * the server save through setUserInfo and the chat profile update. Neither one waits for
         * the other.
         */
        private void save() {
            if (!NetworkUtils.getNetworkStatus(mContext)) {
                ToastUtils.showToast("请检查网络环境");
                return;
            }
            if(userBean==null){
                ToastUtils.showToast("请取消重试");
                return;
            }
            setUserInfo(GsonUtils.beanToJson(userBean.user), userBean.user.name, userBean.user.avatar);
            // Posted right away, before the server answers, with the avatar and name from
            // userBean, which this dialog does not change.
            EventBus.getDefault().post(new UpdateUserHeardEvent(userBean.user.avatar, userBean.user.name));

            //更改资料
            EMUserInfo userInfo = new EMUserInfo();
            //环信的用户id
            userInfo.setUserId(EMClient.getInstance().getCurrentUser());
            userInfo.setNickname(userBean.user.name);  //昵称
            // Users with role "1" publish realImage as their chat avatar; every other role,
            // including a null one, publishes avatar.
            String url = "1".equals(userBean.user.role) ? userBean.user.realImage : userBean.user.avatar;
            userInfo.setAvatarUrl(url); //头像

            userInfo.setPhoneNumber(userBean.user.mobile); //电话号码
            EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    // Runs only after the chat SDK accepts the profile; an error from it changes
                    // nothing here.
                    DemoHelper.getInstance().updateUserInfo(userBean.user.mobile);
                    Log.d("main", "登录聊天头像设置成功！");
                }

                @Override
                public void onError(int i, String s) {
                }
            });


        }

        /**
         * nickname and avatar are written to local storage only after the server reports success.
         */
        private void setUserInfo(String userJson, String nickname, String avatar) {
            Timber.i("onResponse2 userJson" + userJson.toString());

            AppNetApi.setUserInfo(userJson, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    // A response that is empty or lacks the text "result" is dropped, and the
                    // dialog stays open.
                    if (TextUtils.isEmpty(response) || !response.contains("result")) {
                        return;
                    }
                    // Parsed as UserBean, but only its result flag is read here.
                    BaseBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (bean != null && bean.result) {
                        UserHelper.editUserNickName(App.getContext(), nickname);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        UserHelper.editUserAvatar(App.getContext(), avatar);
                        // The listener is told before the dialog closes, and only on success; a
                        // failed request leaves the dialog open with the user's choice still in
                        // place.
                        if(mPOSClickListener!=null){
                            mPOSClickListener.update();
                        }
                        dismiss();
                    }
                }


            });
        }

        /**
         * Null until a valid profile arrives; save and both gender taps refuse to act while it is
         * null.
         */
        private UserBean userBean;

        private void getUserInfo() {
            AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());

                    if (TextUtils.isEmpty(response) || !response.contains("result")) {
                        return;
                    }
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    // A reply with result false or without a user counts as no reply, so userBean
                    // is reset to null.
                    if (userBean != null && (!userBean.result || userBean.user == null)) {
                        userBean = null;
                    }
                    if (userBean != null && userBean.result && userBean.user != null) {
                        //设置性别
                        if (TextUtils.equals(userBean.user.gender, "1")) {
                            rightLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_333333);
                            leftLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_eeeeee);
                            rightIv.setVisibility(View.VISIBLE);
                            leftIv.setVisibility(View.GONE);
                        } else {
                            rightLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_eeeeee);
                            leftLlyt.setBackgroundResource(R.drawable.bg_radius_4_line_333333);
                            rightIv.setVisibility(View.GONE);
                            leftIv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        private void loadView() {
            rightLlyt = findViewById(R.id.right_llyt);
            leftLlyt = findViewById(R.id.left_llyt);
            rightIv = findViewById(R.id.right_iv);
            leftIv = findViewById(R.id.left_iv);
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();


            return dialog;
        }

        public interface POSClickListener {

            void update();
        }
    }
}

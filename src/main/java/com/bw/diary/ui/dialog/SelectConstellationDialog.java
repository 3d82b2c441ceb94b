/*
 * Shows a bottom dialog where the user picks one of twelve zodiac signs for their profile and
 * saves it. The constructor builds the grid, starts an asynchronous fetch of the current user, and
 * wires the buttons. The fetched UserBean is kept in a field; the adapter's click callback edits
 * it in place, and save later serializes it. Saving sends the whole user object to the server,
 * broadcasts the avatar and name, and pushes nickname, avatar and phone to the chat SDK's profile.
 * The dialog closes itself only after the server reports success, or when cancel is pressed.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.event.UpdateUserHeardEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.adapter.ConstellationAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 选择星座
 */
public final class SelectConstellationDialog {

    /**
     * Builds and owns the dialog; all state lives in these fields and is filled in by network
     * callbacks after construction.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Activity mContext;
        private POSClickListener mPOSClickListener;
        private ConstellationAdapter mConstellationAdapter;
        private RecyclerView recyclerView;
        /**
         * Holds the user between the load and save steps. It stays null until getUserInfo gets a
         * reply that parses, which is why save checks it.
         */
        private UserBean userBean;

        /**
         * Registers the callback run after the server accepts the update; returning this lets it
         * chain with other builder setters.
         */
        public Builder setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
            return this;
        }

        /**
         * Called once a save succeeds, just before the dialog dismisses itself, so the host screen
         * can refresh.
         */
        public interface POSClickListener {
            void update();
        }

        public Builder(Activity context) {
            super(context);
            mContext = context;
            setContentView(R.layout.select_constellation_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // Back presses and outside touches do not close it; only the cancel button or a
            // successful save does.
            setCancelable(false);

            // loadView must run first because it creates the adapter that the getUserInfo response
            // fills; loadData only starts the request.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Determine does not dismiss here; dismissal happens in setUserInfo's success branch,
            // so a failed or rejected save leaves the dialog open.
            findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }

        private void loadData() {
            getUserInfo();
        }

        private void save() {
            // user info may not have loaded yet
            if (userBean == null || userBean.user == null) {
                return;
            }
            // The sign chosen in the grid is already written into userBean.user, so the full user
            // JSON carries it; name and avatar are passed along to be stored locally on success.
            setUserInfo(GsonUtils.beanToJson(userBean.user), userBean.user.name, userBean.user.avatar);
            // This event and the chat profile update below fire right away, without waiting for
            // the server's answer to setUserInfo.
            EventBus.getDefault().post(new UpdateUserHeardEvent(userBean.user.avatar, userBean.user.name));
            EMUserInfo userInfo = new EMUserInfo();
            userInfo.setUserId(EMClient.getInstance().getCurrentUser());
            userInfo.setNickname(userBean.user.name);
            // When role is the string "1" the chat avatar uses realImage, otherwise avatar; a null
            // role takes the avatar branch because equals is called on the literal.
            userInfo.setAvatarUrl("1".equals(userBean.user.role) ? userBean.user.realImage : userBean.user.avatar);
            userInfo.setPhoneNumber(userBean.user.mobile);
            EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    //修改成功
                    DemoHelper.getInstance().updateUserInfo(userBean.user.mobile);
                    Log.d("main", "登录聊天头像设置成功！");
                }

                @Override
                public void onError(int error, String errorMsg) {
                    //请求失败
                }
            });
        }

        /**
         * Posts the user JSON. Local data is updated only when the reply contains "result" and
         * parses with result true: it stores the nickname and avatar, posts UpdateUserInfoEvent,
         * notifies the listener and dismisses. Network failures and empty or rejected replies do
         * nothing.
         */
        private void setUserInfo(String userJson, String nickName, String avatar) {
            Timber.i("onResponse2 userJson" + userJson.toString());
            AppNetApi.setUserInfo(userJson, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")) {
                            // This local variable shadows the userBean field; the reply is only
                            // checked for its result flag, and the field keeps the user being
                            // edited.
                            BaseBean userBean;
                            userBean = GsonUtils.jsonToBean(response, UserBean.class);
                            if (userBean != null) {
                                if (userBean.result) {
                                    UserHelper.editUserNickName(App.getContext(), nickName);
                                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                                    UserHelper.editUserAvatar(App.getContext(), avatar);
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.update();
                                    }
                                    SelectConstellationDialog.Builder.this.dismiss();
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Loads the current user; the grid is filled only when the reply contains "result", parses
         * with result true and has a non-null user.
         */
        private void getUserInfo() {
            AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")) {
                            // The field is assigned as soon as the reply parses, before result is
                            // checked.
                            userBean = GsonUtils.jsonToBean(response, UserBean.class);
                            if (userBean != null) {
                                if (userBean.result) {
                                    if (userBean.user != null) {
                                        // The twelve signs in fixed order, handed to the adapter
                                        // together with the user's stored constellation string.
                                        List<String> mDiaryDynamicList = new ArrayList<>();
                                         mDiaryDynamicList.add("白羊座");
                                         mDiaryDynamicList.add("金牛座");
                                         mDiaryDynamicList.add("双子座");
                                         mDiaryDynamicList.add("巨蟹座");
                                         mDiaryDynamicList.add("狮子座");
                                         mDiaryDynamicList.add("处女座");
                                         mDiaryDynamicList.add("天秤座");
                                         mDiaryDynamicList.add("天蝎座");
                                         mDiaryDynamicList.add("射手座");
                                         mDiaryDynamicList.add("摩羯座");
                                         mDiaryDynamicList.add("水瓶座");
                                         mDiaryDynamicList.add("双鱼座");
                                        mConstellationAdapter.setNewData(mDiaryDynamicList,userBean.user.constellation);

                                        // Each tap writes the chosen sign string straight into
                                        // userBean.user; nothing is sent until determine is
                                        // pressed.
                                        mConstellationAdapter.setPOSClickListener(new ConstellationAdapter.POSClickListener() {
                                            @Override
                                            public void Pos(String position) {
                                                userBean.user.constellation =position;
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        private void loadView() {
            mConstellationAdapter = new ConstellationAdapter();
            recyclerView = findViewById(R.id.recyclerView);
            // Four columns, so the twelve signs lay out as three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(mConstellationAdapter);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}

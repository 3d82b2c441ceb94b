/*
 * Handles the result of a login to the Hyphenate chat server and then opens a chat with one
 * consultant. On success it loads groups and conversations into memory, uploads the user's own
 * profile (nickname, avatar, phone, and the head widget as JSON in the ext field), and starts
 * ChatActivity on the UI thread. On error code 204 it calls the registration API, logs in again
 * using the mobile number as the user name and its MD5 as the password, and then follows the same
 * success path. On error code 200 it opens the chat straight away. Context, activity and header
 * data all come from the shared HuZhuGuangChangAdapter.
 */
package com.bw.diary.ui.adapter;

import android.util.Log;
import android.widget.Toast;

import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import okhttp3.Call;

/**
 * Passed to EMClient login; every method reads the adapter at callback time, so the adapter's
 * header data must already be loaded by then.
 */
class ChatLoginCallback implements EMCallBack {
    /**
     * Supplies the context for UserHelper lookups, the activity for runOnUiThread, and
     * mainHeaderBean for the consultant to chat with.
     */
    final HuZhuGuangChangAdapter adapter;

    ChatLoginCallback(final HuZhuGuangChangAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Groups and conversations are loaded before the profile upload and the chat launch, so the
     * opened chat can see existing conversations.
     */
    @Override
    public void onSuccess() {
        //加载所有群组到内存
        EMClient.getInstance().groupManager().loadAllGroups();
        //加载所有会话到内存
        EMClient.getInstance().chatManager().loadAllConversations();
        LogUtils.e("登录聊天服务器成功！");

        // The profile is built from locally stored user data; getUserBean is called again for each
        // field, and user.head_widget must be non-null or this throws.
        EMUserInfo userInfo = new EMUserInfo();
        userInfo.setUserId(EMClient.getInstance().getCurrentUser());//用户id
        userInfo.setNickname(UserHelper.getUserName(adapter.context));//设置昵称
        userInfo.setAvatarUrl(UserHelper.getUserBean(adapter.context).user.avatar);
        userInfo.setPhoneNumber(UserHelper.getUserMobile(adapter.context));
        ExtBean extBean = new ExtBean();
        extBean.widget = UserHelper.getUserBean(adapter.context).user.head_widget.widget;
        extBean.widget_id = UserHelper.getUserBean(adapter.context).user.head_widget.widget_id;
        // The head widget travels as a JSON string built from ExtBean's widget and widget_id,
        // because EMUserInfo only takes a string for extra data.
        userInfo.setExt(GsonUtils.beanToJson(extBean));
        // The upload is asynchronous: the chat launch below is posted without waiting for it, so
        // the chat may open before the new profile is stored.
        EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {

            public void onSuccess(String value) {
                LogUtils.e("登录聊天头像设置成功！");
                // Only after the server accepts the profile does DemoHelper refresh its cached
                // info, keyed by the user's mobile number.
                DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(adapter.context));
            }

            @Override
            public void onError(int i, String s) {
                // A failed upload is only logged; the chat still opens.
                LogUtils.e("登录聊天头像设置失败----" + i);
                LogUtils.e("登录聊天头像设置失败----" + s);
            }
        });

        // The launch is posted with runOnUiThread so it runs on the main thread whatever thread
        // delivers this callback; consultants.get(2) is the third entry, so the list needs at
        // least three items or this throws IndexOutOfBoundsException.
        adapter.activity.runOnUiThread(new Runnable() {
            public void run() {
                ChatActivity.actionStart(adapter.context, adapter.mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2", adapter.mainHeaderBean.data.pourout.consultants.get(2).status, adapter.mainHeaderBean.data.pourout.consultants.get(2).messages, adapter.mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
            }
        });

    }

    /**
     * Only codes 204 and 200 get handling; any other error code is logged and nothing else
     * happens.
     */
    @Override
    public void onError(int i, String s) {
        LogUtils.e("登录聊天服务器失败！" + i);
        //注册用户接口
        if (i == 204) {
            // After registration, login is retried with the mobile number as the user name and MD5
            // of that same number as the password.
            AppNetApi.registeredHxUser(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // A network failure of the registration call shows a short toast on the UI
                    // thread.
                    LogUtils.e("登录聊天服务器失败！" + e);
                    adapter.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(adapter.context, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(String response) {

                    // Only a SuccessBean code of 200 leads to the second login; any other code
                    // ends the flow silently, with no toast.
                    if (GsonUtils.jsonToBean(response, SuccessBean.class).getCode() == 200) {
                        //登录聊天服务器
                        EMClient.getInstance().login(UserHelper.getUserMobile(adapter.context), MD5.encrypt2md5(UserHelper.getUserMobile(adapter.context)),
                                new EMCallBack() {//回调
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("main", "登录聊天服务器成功！");

                                        // Same profile build and upload as the first success path,
                                        // repeated for the retried login.
                                        EMUserInfo userInfo = new EMUserInfo();
                                        userInfo.setUserId(EMClient.getInstance().getCurrentUser());//用户id
                                        userInfo.setNickname(UserHelper.getUserName(adapter.context));//设置昵称
                                        userInfo.setAvatarUrl(UserHelper.getUserBean(adapter.context).user.avatar);
                                        userInfo.setPhoneNumber(UserHelper.getUserMobile(adapter.context));
                                        ExtBean extBean = new ExtBean();
                                        extBean.widget = UserHelper.getUserBean(adapter.context).user.head_widget.widget;
                                        extBean.widget_id = UserHelper.getUserBean(adapter.context).user.head_widget.widget_id;
                                        userInfo.setExt(GsonUtils.beanToJson(extBean));
                                        EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {

                                            public void onSuccess(String value) {
                                                DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(adapter.context));
                                                LogUtils.e("登录聊天头像设置成功！");
                                            }

                                            // Upload errors on the retry path are ignored without
                                            // logging.
                                            @Override
                                            public void onError(int i, String s) {
                                            }
                                        });

                                        // Opens the same third consultant as the first success
                                        // path.
                                        adapter.activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                ChatActivity.actionStart(adapter.context, adapter.mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2", adapter.mainHeaderBean.data.pourout.consultants.get(2).status, adapter.mainHeaderBean.data.pourout.consultants.get(2).messages, adapter.mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
                                            }
                                        });
                                    }

                                    // A failed retry shows a toast; no further retry is made.
                                    @Override
                                    public void onError(final int i, final String s) {
                                        LogUtils.e("登录聊天服务器失败！");
                                        adapter.activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(adapter.context, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(int i, String s) {
                                    }
                                });
                    }
                }
            });

        } else if (i == 200) {
            // Code 200 opens the chat directly, skipping the group and conversation loading and
            // the profile upload.
            adapter.activity.runOnUiThread(new Runnable() {
                public void run() {
                    ChatActivity.actionStart(adapter.context, adapter.mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2", adapter.mainHeaderBean.data.pourout.consultants.get(2).status, adapter.mainHeaderBean.data.pourout.consultants.get(2).messages, adapter.mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
                }
            });
        }
    }

    /**
     * Progress reports are not used.
     */
    @Override
    public void onProgress(int i, String s) {
    }

}

package com.bw.diary.im.chat;

import android.content.Context;

import com.bw.diary.app.App;
import com.bw.diary.im.chat.livedatas.LiveDataBus;
import com.bw.diary.im.chat.model.DemoModel;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMPushManager;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the chat client and keeps the chat users' names and pictures. init runs from
 * WelcomeActivity (or with the first getModel); it also makes getUserInfo the chat screens'
 * source of user profiles.
 */
public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();
    private final Map<String, EaseUser> users = new HashMap<>();
    private DemoModel model;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (model != null) {
            return;
        }
        model = new DemoModel(context.getApplicationContext());
        EMClient.getInstance().init(context.getApplicationContext(), new EMOptions());
        EaseIM.getInstance().setUserProvider(this::getUserInfo);
    }

    /** Runs init with the app first if nothing has yet. */
    public DemoModel getModel() {
        if (model == null) {
            init(App.diaryApp);
        }
        return model;
    }

    public EMPushManager getPushManager() {
        return EMClient.getInstance().pushManager();
    }

    /** Whether a chat user is signed in. */
    public boolean getAutoLogin() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public boolean isFirstInstall() {
        return getModel().isFirstInstall();
    }

    /** The user's profile, fetched once from the chat server; null while there is none. */
    public synchronized EaseUser getUserInfo(String username) {
        if (!users.containsKey(username)) {
            fetch(username, false);
        }
        return users.get(username);
    }

    /** Fetches the user's profile again and tells the screens ("contact_update"). */
    public void updateUserInfo(String username) {
        fetch(username, true);
    }

    private void fetch(String username, boolean notify) {
        EMUserInfo.EMUserInfoType[] types = {EMUserInfo.EMUserInfoType.NICKNAME, EMUserInfo.EMUserInfoType.AVATAR_URL};
        EMClient.getInstance().userInfoManager().fetchUserInfoByAttribute(new String[]{username}, types, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> value) {
                EMUserInfo info = value.get(username);
                if (info != null) {
                    EaseUser user = new EaseUser(username);
                    user.setNickname(info.getNickname());
                    user.setAvatar(info.getAvatarUrl());
                    synchronized (DemoHelper.this) {
                        users.put(username, user);
                    }
                }
                if (notify) {
                    LiveDataBus.get().with("contact_update").postValue(new EaseEvent("contact_update", EaseEvent.TYPE.CONTACT));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }
}

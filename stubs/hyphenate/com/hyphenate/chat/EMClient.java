// Stand-in for Easemob's com.hyphenate.chat.EMClient: a replacement written for this project.
// The client of the in-process IM (EMServer): one signed-in account at a time. Callbacks run on
// the caller's thread; message listeners run on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.util.PathUtil;

import java.util.UUID;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private EMOptions options = new EMOptions();
    private volatile String currentUser;
    private String accessToken;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The app key comes from the options or else from the manifest's EASEMOB_APPKEY. */
    public void init(Context context, EMOptions options) {
        this.options = options == null ? new EMOptions() : options;
        if (this.options.getAppKey() == null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                this.options.setAppKey(ai.metaData == null ? null : ai.metaData.getString("EASEMOB_APPKEY"));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        PathUtil.getInstance().initDirs(context);
    }

    /**
     * Unlike the SDK, which signs in asynchronously and rejects an account that was never
     * registered, this runs on the caller's thread, and EMServer registers an unknown name with
     * the password of its first sign-in.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (currentUser != null) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "User is already logged in");
            return;
        }
        int code = EMServer.INSTANCE.login(username, password);
        if (code != EMError.EM_NO_ERROR) {
            callback.onError(code, code == EMError.USER_AUTHENTICATION_FAILED ? "Wrong password" : "Invalid username or password");
            return;
        }
        currentUser = username;
        accessToken = UUID.randomUUID().toString();
        callback.onSuccess();
        chatManager.notifyReceived(EMServer.INSTANCE.takePendingCmd(username));
    }

    /**
     * The unbindToken flag is ignored and the callback runs at once on the caller's thread, where
     * the SDK signs out asynchronously.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        accessToken = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public EMOptions getOptions() {
        return options;
    }

    /** There is no push service here: the token goes nowhere. */
    public void sendHMSPushTokenToServer(String token) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

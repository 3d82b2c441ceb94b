/*
 * Keeps the signed-in user's record as a JSON string in shared preferences under "USERBEAN" and
 * mirrors it in a static field that is loaded lazily. Each getter loads that field from storage
 * while it is null and falls back to an empty string or false when no usable record exists. Each
 * edit method changes one part of the cached bean and writes the whole bean back as JSON. Login
 * stores the server string and sets the push alias from the mobile number, and logout resets push
 * tags and alias before wiping the record, so logout must read the mobile before the record is
 * cleared.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.List;

import okhttp3.Call;

public class UserHelper {
    /**
     * Cache shared by every method here; null means not yet loaded or cleared, so getters retry
     * the storage read on each call until a valid record appears.
     */
    public static UserBean userBean;

    public static String getUserToken(Context context) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        if (userBean == null) {
            return "";
        } else {
            // A record passes getUserBean only if its raw text contains "token", yet the parsed
            // field may still be null.
            return userBean.token;
        }
    }

    public static boolean isVip(Context context) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        if (userBean != null && userBean.user != null) {
            // Only a userType of exactly "0" counts as not VIP; any other value, null included,
            // returns true.
            return !TextUtils.equals(userBean.user.userType, "0");
        }
        return false;
    }

    public static String getUserMobile(Context context) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        if (userBean != null && userBean.user != null) {
            return userBean.user.mobile;
        }
        return "";
    }

    public static String getUserName(Context context) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        if (userBean != null && userBean.user != null) {
            return userBean.user.name;
        }
        return "";
    }

    public static boolean getIsBindWx(Context context) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        if (userBean != null && userBean.user != null) {
            return !TextUtils.isEmpty(userBean.user.wechat);
        }
        return false;
    }

    public static UserBean getUserBean(Context context) {
        String userStr = (String) SPUtils.getData(context, "USERBEAN", "");
        // This is a substring check on the raw JSON, not a parse: an empty string, or text missing
        // either "result" or "token", yields null. Without it, the getters would try to parse an
        // empty or partial record.
        if (TextUtils.isEmpty(userStr) || !userStr.contains("result") || !userStr.contains("token")) {
            return null;
        }
        return GsonUtils.jsonToBean(userStr, UserBean.class);
    }

    /**
     * Unlike the lazy getters, this always replaces the cache, even with null, so it is what picks
     * up a newly saved string.
     */
    public static void refreshUserBean(Context context) {
        userBean = getUserBean(context);
    }


    public static boolean isLogin(Context context) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        if (userBean == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(userBean.token);
        }
    }

    /**
     * The edit methods expect a stored record with a non-null user object. An empty argument
     * returns early and leaves both cache and storage unchanged.
     */
    public static void editUserAvatar(Context context, String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        userBean.user.avatar = avatarUrl;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    public static void editUserToken(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        userBean.token = token;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    public static void editUserMobile(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        userBean.user.mobile = mobile;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    public static void editUserNickName(Context context, String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        userBean.user.name = nickName;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    public static void editUserBirthday(Context context, String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        userBean.user.birthday = birthday;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    /**
     * There is no empty check here, so passing an empty or null value is stored as-is, and
     * getIsBindWx then reports false.
     */
    public static void editWxBindState(Context context, String wechat) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        userBean.user.wechat = wechat;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    public static void editUserBaseInfo(Context context, UserBean.UserDTO userDTO) {
        if (userBean == null) {
            userBean = getUserBean(context);
        }
        // This replaces the whole user object, so any field missing from userDTO is lost from the
        // stored record.
        userBean.user = userDTO;
        SPUtils.saveData(context, "USERBEAN", GsonUtils.beanToJson(userBean));
    }

    public static void loginSuccess(Context context, String userStr) {
        // The cache is reloaded here, so getUserMobile reads this new string.
        SPUtils.saveData(context, "USERBEAN", userStr);
        refreshUserBean(context);

        UmengClient.setAlias(context, getUserMobile(context));

        // Asks the push service for the device's current tags and deletes each one with its own
        // deleteTags call. An empty or null list deletes nothing.
        PushAgent.getInstance(context).getTagManager().getTags(new UPushTagCallback<List<String>>() {
            @Override
            public void onMessage(boolean b, List<String> strings) {
                LogUtils.e("strings------------" + strings);
                if (strings != null && strings.size() > 0) {
                    for (int i = 0; i < strings.size(); i++) {
                        PushAgent.getInstance(context).getTagManager().deleteTags(new UPushTagCallback<ITagManager.Result>() {
                            @Override
                            public void onMessage(boolean b, ITagManager.Result result) {
                                // This is logged whatever the success flag b says.
                                LogUtils.e("删除Tag成功");
                            }
                        }, strings.get(i));
                    }
                }
            }

        });
    }

    public static void loginSuccessMe(Context context, String userStr) {
        // The cache is not reloaded here, so getUserMobile returns the cached bean's mobile if one
        // is already held, and parses this new string only when the cache is empty.
        SPUtils.saveData(context, "USERBEAN", userStr);

        UmengClient.setAlias(context, getUserMobile(context));
    }

    public static void logoutSuccess(Context context) {
        // Set first so that getTypeTag in the request below sends "indiary_unLogin".
        PreferenceManager.getInstance().setTypeTag("indiary_unLogin");
        // The mobile must be read before clearUserBean below, which nulls the cache and empties
        // storage.
        UmengClient.deleteAlias(context, getUserMobile(context));
        // Both callbacks are empty, so the result of this request is ignored and logout goes on
        // regardless.
        AppNetApi.setUserPushMessage(PreferenceManager.getInstance().getRegid() + "", PreferenceManager.getInstance().getDeviceTag() + "",
                PreferenceManager.getInstance().getTypeTag(), AppUtils.getDeviceBrand().toLowerCase() + "", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
        // Adds the logged-out tag plus a tag made from the current time in milliseconds.
        PushAgent.getInstance(context).getTagManager().addTags(new UPushTagCallback<ITagManager.Result>() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {

            }
        }, "indiary_unLogin", "" + System.currentTimeMillis());
        clearUserBean(context);
    }

    /**
     * Storage is set to "", which getUserBean treats as no record, so later getters return their
     * defaults.
     */
    public static void clearUserBean(Context context) {
        userBean = null;
        SPUtils.saveData(context, "USERBEAN", "");
    }
}

/*
 * Holds the signed-in user as a static cache backed by a JSON string in shared preferences under
 * "USERBEAN". Getters load the cache from storage on first use, while the two update methods
 * change one field and write the whole object back as JSON. Clearing empties both the cache and
 * the stored string.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.bw.base.SPUtils;
import com.bw.diary.net.okhttputil.bean.UserBean;

public class UserManager {
    /**
     * Null means not yet loaded or nothing stored, so every getter retries loading while it stays
     * null.
     */
    public static UserBean currentUser;

    public static void clearUser(Context context) {
        currentUser = null;
        // Storing an empty string makes later loadUser calls return null.
        SPUtils.saveData(context,"USERBEAN","");
    }

    public static void updateAvatar(Context context,String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return;
        if (currentUser == null) {
            currentUser = loadUser(context);
        }

        UserBean userBean = currentUser;
        userBean.user.avatar = picUrl;
        SPUtils.saveData(context,"USERBEAN",JsonUtils.toJson(userBean));
    }

    public static void updateName(Context context,String name) {
        if (TextUtils.isEmpty(name)) return;
        if (currentUser == null) {
            currentUser = loadUser(context);
        }
        UserBean userBean = currentUser;
        userBean.user.name = name;
        SPUtils.saveData(context,"USERBEAN",JsonUtils.toJson(userBean));
    }

    public static UserBean loadUser(Context context) {
        String jsonStr = (String) SPUtils.getData(context,"USERBEAN","");
        // Only text containing both "result" and "token" is parsed; anything else counts as no
        // user.
        if (TextUtils.isEmpty(jsonStr) || !jsonStr.contains("result") || !jsonStr.contains("token"))return null;
        return JsonUtils.fromJson(jsonStr,UserBean.class);
    }

    public static String getMobile(Context context) {
        if (currentUser == null) {
            currentUser = loadUser(context);
        }
        // Yields "" rather than null when no user or no nested user record exists.
        if (currentUser == null || currentUser.user == null) return "";
        return currentUser.user.mobile;
    }

    public static String getToken(Context context) {
        if (currentUser == null) {
            currentUser = loadUser(context);
        }
        if (currentUser == null )return "";
        return currentUser.token;
    }

    public static boolean isLoggedIn(Context context) {
        if (currentUser == null) {
            currentUser = loadUser(context);
        }

        if (currentUser == null) {
            return false;
        } else if (!TextUtils.isEmpty(currentUser.token)) {
            return true;
        } else {
            return false;
        }
    }

    public static void saveUserJson(Context context, String userJson) {
        // The cache is left untouched, so an already cached user keeps being returned until
        // clearUser runs.
        SPUtils.saveData(context,"USERBEAN",userJson);
    }
}

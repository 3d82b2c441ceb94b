/*
 * Wraps one SharedPreferences file in typed getters and setters for login, environment and feature
 * flags. The file and the application context are static, so every caller of getInstance() reads
 * the same state. Each getter falls back to a default, and each setter does nothing, while the
 * preferences are null. Writes go through put(), which picks the typed editor call from the
 * value's runtime type and saves with apply().
 */
package com.bw.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bw.diary.utils.UserHelper;

/**
 * App settings in one private preferences file. Until init runs, getters give their defaults and
 * setters store nothing (URLConfig may read the environment that early).
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    /**
     * Created eagerly and holding no fields of its own; all state lives in the statics below.
     */
    private static final PreferenceManager sInstance = new PreferenceManager();
    private static Context mContext;
    private static SharedPreferences mSharedPreferences;

    public static synchronized void init(Context context) {
        // again for a new Application (each test of the Robolectric host makes one)
        if (mContext != context.getApplicationContext()) {
            // Comparing against the application context makes repeat calls from any activity or
            // service of the same app no-ops.
            mContext = context.getApplicationContext();
            // MODE_PRIVATE keeps the file readable only by this app.
            mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static PreferenceManager getInstance() {
        return sInstance;
    }

    private int getInt(String key, int def) {
        return mSharedPreferences == null ? def : mSharedPreferences.getInt(key, def);
    }

    private boolean getBoolean(String key, boolean def) {
        return mSharedPreferences == null ? def : mSharedPreferences.getBoolean(key, def);
    }

    private String getString(String key) {
        // Unset keys and the uninitialised state both read as the empty string, never null.
        return mSharedPreferences == null ? "" : mSharedPreferences.getString(key, "");
    }

    private void put(String key, Object value) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Integers and booleans get typed slots. Anything else is cast to String, so values of any
        // other type must be Strings.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply() updates the in-memory map at once and writes the file in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    /**
     * Logged in while a stored login reply carries a token (see UserHelper).
     */
    public boolean getLogin() {
        // Needs init to have run; before that it reports logged out without asking UserHelper. It
        // does not read the login_state flag below.
        return mContext != null && UserHelper.isLogin(mContext);
    }

    public void setLoginState(boolean login) { put("login_state", login); }
    public boolean getLoginState() { return getBoolean("login_state", false); }

    /** 0 test, 1 pre-release, 2 release (URLConfig). */
    public void setEnvironment(int environment) { put("environment", environment); }
    /**
     * With nothing stored, the environment is URLConfig.ENVIRONMENT_RELEASE, which is also what
     * any read before init returns.
     */
    public int getEnvironment() { return getInt("environment", URLConfig.ENVIRONMENT_RELEASE); }

    public void setVip(int vip) { put("vip", vip); }
    public int getVIP() { return getInt("vip", 0); }

    public void setKeChengVIP(boolean vip) { put("kecheng_vip", vip); }
    public boolean getKeChengVIP() { return getBoolean("kecheng_vip", false); }

    public void setShare(int share) { put("share", share); }
    public int getShare() { return getInt("share", 0); }

    public void setWriteDiary(int writeDiary) { put("write_diary", writeDiary); }
    public int getWriteDiary() { return getInt("write_diary", 0); }

    public void setGroupQuick(int groupQuick) { put("group_quick", groupQuick); }
    public int getGroupQuick() { return getInt("group_quick", 0); }

    public void setCHATCREMA(int chatCrema) { put("chat_crema", chatCrema); }
    public int getCHATCREMA() { return getInt("chat_crema", 0); }

    public void setLoction(int loction) { put("loction", loction); }
    public int getLoction() { return getInt("loction", 0); }

    public void setFirst(int first) { put("first", first); }
    public int getFirst() { return getInt("first", 0); }

    public void setPermission(int permission) { put("permission", permission); }
    public int getPermission() { return getInt("permission", 0); }

    public void setPermissionPhoto(int permission) { put("permission_photo", permission); }
    public int getPermissionPhoto() { return getInt("permission_photo", 0); }

    public void setCompanion(int companion) { put("companion", companion); }
    public int getCompanion() { return getInt("companion", 0); }

    public void setRecommend(boolean recommend) { put("recommend", recommend); }
    public boolean getRecommend() { return getBoolean("recommend", false); }

    public void setQuestion(boolean question) { put("question", question); }
    public boolean getQuestion() { return getBoolean("question", false); }

    public void setTypeTag(String tag) { put("type_tag", tag); }
    public String getTypeTag() { return getString("type_tag"); }

    public void setDeviceTag(String tag) { put("device_tag", tag); }
    public String getDeviceTag() { return getString("device_tag"); }

    public void setRegid(String regid) { put("regid", regid); }
    public String getRegid() { return getString("regid"); }

    public void setAndroid_ID(String id) { put("android_id", id); }
    public String getAndroid_ID() { return getString("android_id"); }

    public void setBAN_JIA(boolean banJia) { put("ban_jia", banJia); }

    public void setRecordOnServer(boolean onServer) { put("record_on_server", onServer); }

    public void setHXRegist(boolean regist) { put("hx_regist", regist); }

    public void setHXLogin(boolean login) { put("hx_login", login); }
}

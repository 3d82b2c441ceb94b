/*
 * Keeps chat-related user settings in the private SharedPreferences file named by PREFERENCE_NAME,
 * with one setter and getter pair per key. One SharedUtils is created lazily by init or
 * getInstance, whichever runs first, and later calls ignore the Context they pass. The preferences
 * and editor are static, so every instance shares them, and they are replaced whenever the
 * constructor runs again. Setters use apply, which updates the in-memory values at once and writes
 * to disk in the background.
 */
package com.hyphenate.easeui.sp;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 聊天相关设置的本地存储
 * */
public class SharedUtils {

    public static final String PREFERENCE_NAME = "huanim";

    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static SharedUtils mPreferencemManager;
    public static String AUDIO = "audio"; // 免打扰
    public static String MSG = "msg"; // 消息提醒
    public static String CONSULTANT = "consultant"; // 是否显示咨询师
    public static String WENZI = "wenzi"; // 是否显示文字
    public static String YUYIN = "yuyin"; // 语音消息
    public static String START_YUYIN = "start_yuyin";
    public static String ZHIXUNSHI = "zixunshi"; // 始终显示咨询师

    /**
     * Public, so code can construct directly; doing so also rebinds the static preferences and
     * editor that the existing singleton reads and writes.
     */
    public SharedUtils(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static synchronized void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new SharedUtils(cxt);
        }
    }

    /**
     * Synchronized so two threads cannot both see null and each create an instance.
     */
    public static synchronized SharedUtils getInstance(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new SharedUtils(cxt);
        }
        return mPreferencemManager;
    }

    public void setAudio(int type) {
        editor.putInt(AUDIO, type);
        editor.apply();
    }

    /**
     * Returns 0 when no value has been stored yet, as getMsg also does.
     */
    public int getAudio() {
        return mSharedPreferences.getInt(AUDIO, 0);
    }

    public void setMsg(int msg) {
        editor.putInt(MSG, msg);
        editor.apply();
    }

    public int getMsg() {
        return mSharedPreferences.getInt(MSG, 0);
    }


    public void setConsultant(boolean consultant) {
        editor.putBoolean(CONSULTANT, consultant);
        editor.apply();
    }

    public boolean getConsultant() {
        // Like each boolean getter here, returns false until a value is stored.
        return mSharedPreferences.getBoolean(CONSULTANT, false);
    }

    // 是否显示文字
    public void setWenZi(boolean wenzi) {
        editor.putBoolean(WENZI, wenzi);
        editor.apply();
    }

    public boolean getWenZi() {
        return mSharedPreferences.getBoolean(WENZI, false);
    }

    // 语音消息
    public void setYuYin(boolean yuYin) {
        editor.putBoolean(YUYIN, yuYin);
        editor.apply();
    }

    public boolean getYuYin() {
        return mSharedPreferences.getBoolean(YUYIN, false);
    }

    public void setStartYuYin(boolean yuYin) {
        editor.putBoolean(START_YUYIN, yuYin);
        editor.apply();
    }

    public boolean getStartYuYin() {
        return mSharedPreferences.getBoolean(START_YUYIN, false);
    }

    // 始终显示咨询师
    public void setZiXunShi(boolean zixunshi) {
        editor.putBoolean(ZHIXUNSHI, zixunshi);
        editor.apply();
    }

    public boolean getZiXunShi() {
        return mSharedPreferences.getBoolean(ZHIXUNSHI, false);
    }



}

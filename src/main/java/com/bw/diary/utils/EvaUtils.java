package com.bw.diary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps unfinished test answers per test id, so a test can be resumed where it was left.
 */
public class EvaUtils {

    private static final String PREFS = "evaluation";

    /**
     * Stores bean under id; getBean gives back an object of the same class.
     */
    public static void putBean(Context context, String id, Object bean) {
        prefs(context).edit()
                .putString(id + ".class", bean.getClass().getName())
                .putString(id, new Gson().toJson(bean))
                .apply();
    }

    /**
     * The bean stored under id, or null.
     */
    public static Object getBean(Context context, String id) {
        SharedPreferences prefs = prefs(context);
        String type = prefs.getString(id + ".class", null);
        String json = prefs.getString(id, null);
        if (type == null || json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Class.forName(type));
        } catch (ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static void deleteBean(Context context, String id) {
        prefs(context).edit().remove(id + ".class").remove(id).apply();
    }

    /**
     * True when s is a whole number, e.g. "3" or "-1".
     */
    public static boolean isNumber(String s) {
        return s != null && s.matches("-?\\d+");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Stores and reads single values of five boxed types (Integer, Boolean, String, Float, Long) in
 * one private SharedPreferences file. It picks the typed put or get by the simple class name of
 * the passed object. saveData writes synchronously with commit. getData uses its third argument
 * both to choose the type and as the default when the key is absent.
 */
package com.bw.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * Every read and write goes through this one preferences file, so keys from all callers share
     * a single namespace.
     */
    private static final String FILE_NAME = "bw_user_sp";

    public static boolean saveData(Context context, String key, Object data) {
        if (context == null) return false;
        // A value of any other type, such as Double, matches no branch below, so nothing is put
        // but commit still runs.
        String className = data.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("Integer".equals(className)) {
            editor.putInt(key, (Integer) data);
        } else if ("Boolean".equals(className)) {
            editor.putBoolean(key, (Boolean) data);
        } else if ("String".equals(className)) {
            editor.putString(key, (String) data);
        } else if ("Float".equals(className)) {
            editor.putFloat(key, (Float) data);
        } else if ("Long".equals(className)) {
            editor.putLong(key, (Long) data);
        }

        editor.commit();
        return false;
    }

    public static Object getData(Context context, String key, Object data) {
        if (context == null) {
            return data;
        }
        // If the value stored under key has a different type than data, the typed getter throws
        // ClassCastException and the catch returns data. A null data also fails at getClass and
        // comes back as null.
        try {
            String className = data.getClass().getSimpleName();
            SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return data;
            }
            if ("Integer".equals(className)) {
                return sharedPreferences.getInt(key, (Integer) data);
            } else if ("Boolean".equals(className)) {
                return sharedPreferences.getBoolean(key, (Boolean) data);
            } else if ("String".equals(className)) {
                return sharedPreferences.getString(key, (String) data);
            } else if ("Float".equals(className)) {
                return sharedPreferences.getFloat(key, (Float) data);
            } else if ("Long".equals(className)) {
                return sharedPreferences.getLong(key, (Long) data);
            }
            // Reached only for types outside the five handled ones, so the caller gets null rather
            // than its default.
            return null;
        } catch (Exception e) {
            return data;
        }
    }
}

/*
 * Reads and writes single values in the private SharedPreferences file named by SP_NAME. It picks
 * the typed getter or setter from the runtime class of the default or the value, and handles only
 * Integer, Boolean, String, Float and Long.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String SP_NAME = "bw_user_sp";

    public static Object get(Context context, String key, Object def) {
        if (context ==null) return def;
        try {
            // A null def makes getClass throw, and the catch then returns def, which is null. A
            // stored value of a different type makes the typed getter throw ClassCastException,
            // which also returns def.
            String className = def.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
            if (sp ==null) return def;
            if ("Integer".equals(className)){
                return sp.getInt(key, (Integer) def);
            }
            if ("Boolean".equals(className)){
                return sp.getBoolean(key, (Boolean) def);
            }

            if ("String".equals(className)){
                return sp.getString(key, (String) def);
            }

            if ("Float".equals(className)){
                return sp.getFloat(key, (Float) def);
            }

            if ("Long".equals(className)){
                return sp.getLong(key, (Long) def);
            }
        } catch (Exception e) {
            return def;
        }
        // Reached for any other default type, such as Double, and returns null rather than def.
        return null;
    }

    public static boolean put(Context context, String key, Object value) {
        if (context == null) return false;
        String className = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("Integer".equals(className)){
            editor.putInt(key, (Integer) value);
        }
        if ("Boolean".equals(className)){
            editor.putBoolean(key, (Boolean) value);
        }

        if ("String".equals(className)){
            editor.putString(key, (String) value);
        }

        if ("Float".equals(className)){
            editor.putFloat(key, (Float) value);
        }

        if ("Long".equals(className)){
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously and reports success. For an unsupported value type nothing
        // was put, but commit still runs.
        return editor.commit();
    }
}

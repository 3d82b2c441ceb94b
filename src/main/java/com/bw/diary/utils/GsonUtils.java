/*
 * Converts between JSON text and Java objects with Gson, and reads single top-level fields from a
 * JSON string with org.json, returning a fixed default instead of throwing. In
 * performTransformWithEvaluation, a value is serialized to JSON, performTransform rebuilds it as a
 * list of a given class, and the list goes to a named setter by reflection. ParameterizedTypeImpl
 * supplies the List-of-class type Gson needs at runtime, since a Class argument alone cannot
 * express a generic list.
 */
package com.bw.diary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    public static <T> T jsonToArray(String json) {
        // The type token is fixed to List<String>, so the result is a list of strings whatever T
        // the caller expects.
        Type mType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(json, mType);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        // This method uses the shared instance from GsonFactory rather than a fresh Gson, so any
        // settings made there affect only this method.
        return  GsonFactory.getSingletonGson().fromJson(json, cls);
    }

    public static String beanToJson(Object json) {
        return new Gson().toJson(json);
    }

    public static String listToJson(List<?> json) {
        return new Gson().toJson(json);
    }

    public static String mapToJson(Map<?, ?> json) {
        return new Gson().toJson(json);
    }

    public static List<?> JsonToList(String json, Type typeOfT) {
        return new Gson().fromJson(json, typeOfT);
    }

    public static void performTransformWithEvaluation(Object sourceObj, String filedSetName, Object filedObjValue, Class filedMapClass) {
        List list = performTransform(filedObjValue, filedMapClass);
        Class classz = sourceObj.getClass();
        try {
            // getMethod finds only a public method whose one parameter is declared as Object. A
            // setter declared with List or another type is not found, and the exception is printed
            // without setting anything.
            Method method = classz.getMethod(filedSetName, Object.class);
            method.invoke(sourceObj, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> List<T> performTransform(Object filedObjValue, Class filedMapClass) {
        List list = new ArrayList<>();
        Gson gson = new Gson();
        // Serializing first lets any value, whether a bean, map, list or primitive, be read back
        // as filedMapClass through one JSON form.
        String json = gson.toJson(filedObjValue);
        JsonParser parser = new JsonParser();
        JsonElement je = parser.parse(json);
        // A single object or primitive becomes a one-element list, and an array maps each element.
        // JSON null, as produced from a null value, returns null instead of a list.
        if (je.isJsonObject()) {
            list.add(gson.fromJson(je, filedMapClass));
        } else if (je.isJsonArray()) {
            list.addAll(jsonToList(je, filedMapClass));
        } else if (je.isJsonPrimitive()) {
            list.add(gson.fromJson(je, filedMapClass));
        } else {
            return null;
        }
        return list;
    }

    public static <T> List<T> jsonToList(String json, Class classz) {
        // ParameterizedTypeImpl reports List of classz, so Gson builds each element as classz
        // instead of as generic maps.
        Type type = new ParameterizedTypeImpl(classz);
        List<T> list = new Gson().fromJson(json, type);
        return list;
    }

    public static <T> List<T> jsonToList(JsonElement json, Class classz) {
        Type type = new ParameterizedTypeImpl(classz);
        List<T> list = new Gson().fromJson(json, type);
        return list;
    }

    public static String jsonString(String json, String key) {
        try {
            if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
                JSONObject object = new JSONObject(json);
                if (object.has(key)) {
                    // getString turns non-string values into text, so the number 5 comes back as
                    // "5". Empty input, a missing key or unparsable JSON all give "".
                    return CommonUtils.getStr(object.getString(key));
                }
            }
            return "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long jsonLong(String json, String key) {
        try {
            if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
                JSONObject object = new JSONObject(json);
                if (object.has(key)) {
                    // -1 stands for missing or unreadable, so a stored value of -1 cannot be told
                    // apart from absence.
                    return object.getLong(key);
                }
            }
            return -1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static boolean jsonBoolean(String json, String key) {
        try {
            if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
                JSONObject object = new JSONObject(json);
                if (object.has(key)) {
                    // The result defaults to true for empty input, a missing key, or a value
                    // getBoolean rejects.
                    return object.getBoolean(key);
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static JSONObject jsonObject(String json, String key) {
        try {
            // Returns null when the key is missing, its value is not a JSON object, or the text is
            // not valid JSON.
            JSONObject object = new JSONObject(json);
            if (object.has(key)) {
                return object.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            super();
            clazz = clz;
        }

        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        public Type getRawType() {
            // Gson reads this raw type and the single type argument to choose its collection
            // adapter. The owner type is null because List is not a nested type.
            return List.class;
        }

        public Type getOwnerType() {
            return null;
        }
    }

}

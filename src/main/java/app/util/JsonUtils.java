/*
 * Converts between JSON text and Java objects with Gson, including lists whose element class is
 * known only at run time. ListParameterizedType describes List of a given element class to Gson,
 * so the list parsers build elements of that class instead of generic maps. toList reshapes any
 * object into a list by passing it through JSON, and invokeListSetter hands that list to a method
 * that it finds by name through reflection.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * Gson reads the raw type and the single type argument from this object, so getRawType must
     * stay List.class for Gson to build a list.
     */
    public static class ListParameterizedType implements ParameterizedType {

        public Class elementType;

        public ListParameterizedType(Class elementType) {
            super();
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getOwnerType() {
            // A null owner marks List as a top-level type rather than a nested one.
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

    }

    /**
     * type should describe a list type, such as a ListParameterizedType, since the parsed value is
     * returned as List<?>.
     */
    public static List<?> parseList(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * 对象转为Json
     */
    public static String toJson(Object data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * 反序列化对象
     */
    public static <T> T fromJson(String jsonStr, Class<T> classOfT) {
        // Uses GsonFactory's shared Gson, while the other methods here each use a plain new Gson().
        // Any configuration of that shared instance therefore applies only to this method.
        return GsonFactory.getSingletonGson().fromJson(jsonStr, classOfT);
    }

    public static <T> List<T> parseListFromElement(JsonElement jsonElement, Class cls) {
        ListParameterizedType type = new ListParameterizedType(cls);
        Gson gson = new Gson();
        // Parses a JSON tree that has already been built; for [{"a":1}] and cls Foo.class the
        // result is a list holding one Foo.
        return gson.fromJson(jsonElement, type);
    }

    public static <T> List<T> parseListFromString(String josnStr, Class cls) {
        ListParameterizedType type = new ListParameterizedType(cls);
        Gson gson = new Gson();
        return gson.fromJson(josnStr, type);
    }

    /**
     * 集合对象转为json
     */
    public static String toJsonFromList(List<?> dataList) {
        Gson gson = new Gson();
        return gson.toJson(dataList);
    }

    /**
     * Map转为json字符串
     */
    public static String toJsonFromMap(Map<?, ?> data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * Object转为List：对象或基本值作为单元素，数组转为多元素，其他返回null
     */
    public static <T> List<T> toList(Object obj, Class clazz) {
        List<T> list = new ArrayList<T>();
        Gson gson = new Gson();
        // The object is serialized and parsed back, so the branch below is chosen by its JSON
        // shape: a bean or a number gives a one-element list, an array or collection gives one
        // entry per element, and a null obj becomes JSON null, which matches neither branch and
        // returns null.
        String objJson = gson.toJson(obj);
        JsonElement elem = new JsonParser().parse(objJson);
        if (elem.isJsonObject() || elem.isJsonPrimitive()) {
            // For obj 5 and clazz Integer.class this adds the single element 5.
            list.add((T) gson.fromJson(elem, clazz));
            return list;
        } else if (elem.isJsonArray()) {
            list.addAll(JsonUtils.parseListFromElement(elem, clazz));
            return list;
        }
        return null;
    }

    /**
     * 根据反射执行方法,obj转为集合后作为参数
     */
    public static void invokeListSetter(Object from, String methodName, Object obj, Class clazz) {
        // A null list from toList is still passed to the method; from must not be null, since
        // getClass is called on it before the try.
        List<?> list = toList(obj, clazz);
        Method method;
        Class<?> cls = from.getClass();
        try {
            // getMethod matches only a public method whose single parameter is declared as List,
            // or else as Object. Any failure is printed and swallowed.
            try {
                method = cls.getMethod(methodName, List.class);
            } catch (NoSuchMethodException ex) {
                method = cls.getMethod(methodName, Object.class);
            }
            method.invoke(from, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

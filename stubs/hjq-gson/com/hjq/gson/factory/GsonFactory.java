/*
 * Stand-in for hjq GsonFactory (com.hjq.gson.factory), a replacement written for this project: one
 * shared Gson that reads strings, numbers and booleans from whichever JSON token carries them ("12"
 * into an int, 12 into a String, 1 into a boolean, true into an int as 1). A value that cannot be read
 * so becomes the field's default (0, false or null); every such mismatch is reported to the JsonCallback.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public final class GsonFactory {

    private static volatile Gson sGson;
    private static volatile JsonCallback sJsonCallback;

    private GsonFactory() {
    }

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new LenientValueFactory()).create();
                }
            }
        }
        return sGson;
    }

    private static final class LenientValueFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            final JsonToken expected = expectedToken(raw);
            // Only String, boolean and int, long, float and double, boxed or not, are read
            // leniently. Any other type, collections and beans included, gets Gson's own adapter
            // and throws on a mismatched token, whereas the library's GsonFactory also tolerates
            // mismatches there.
            if (expected == null) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL || token == expected) {
                        return delegate.read(in);
                    }
                    String path = in.getPath();
                    Object value = null;
                    if (token == JsonToken.STRING || token == JsonToken.NUMBER || token == JsonToken.BOOLEAN) {
                        String text = token != JsonToken.BOOLEAN ? in.nextString()
                                : expected == JsonToken.NUMBER ? (in.nextBoolean() ? "1" : "0") : String.valueOf(in.nextBoolean());
                        value = convert(raw, text);
                    } else {
                        in.skipValue();
                    }
                    JsonCallback callback = sJsonCallback;
                    if (callback != null) {
                        // The name is cut from the reader's path, not taken from the field. A
                        // value at $.items[2] is reported as items[2], and a top-level value at $
                        // is reported as $, where the library passes the declared field name.
                        callback.onTypeException(type, path.substring(path.lastIndexOf('.') + 1), token);
                    }
                    return (T) (value != null ? value : defaultValue(raw));
                }
            };
        }
    }

    private static JsonToken expectedToken(Class<?> raw) {
        if (raw == String.class) {
            return JsonToken.STRING;
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return JsonToken.BOOLEAN;
        }
        if (raw == int.class || raw == Integer.class || raw == long.class || raw == Long.class
                || raw == float.class || raw == Float.class || raw == double.class || raw == Double.class) {
            return JsonToken.NUMBER;
        }
        return null;
    }

    /** The text as the raw type, or null when it is not one. */
    private static Object convert(Class<?> raw, String text) {
        if (raw == String.class) {
            return text;
        }
        if (raw == boolean.class || raw == Boolean.class) {
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return Boolean.TRUE;
            }
            return "false".equalsIgnoreCase(text) || "0".equals(text) ? Boolean.FALSE : null;
        }
        try {
            BigDecimal number = new BigDecimal(text.trim());
            if (raw == int.class || raw == Integer.class) {
                return number.intValue();
            }
            if (raw == long.class || raw == Long.class) {
                return number.longValue();
            }
            if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            }
            return number.doubleValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object defaultValue(Class<?> raw) {
        if (raw == boolean.class) {
            return Boolean.FALSE;
        }
        if (raw == int.class) {
            return 0;
        }
        if (raw == long.class) {
            return 0L;
        }
        if (raw == float.class) {
            return 0f;
        }
        return raw == double.class ? 0d : null;
    }
}

package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from assets once and keeps them.
 */
public class TypefaceHelper {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * The font at assets/path, or null when it can't be loaded.
     */
    public static synchronized Typeface get(Context context, String path) {
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                CACHE.put(path, typeface);
            } catch (RuntimeException e) {
                LogUtils.e("TypefaceHelper " + path + ": " + e);
            }
        }
        return typeface;
    }
}

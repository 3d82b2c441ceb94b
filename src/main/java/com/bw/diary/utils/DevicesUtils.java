package com.bw.diary.utils;

import android.os.Build;

/**
 * The phone's brand and model.
 */
public class DevicesUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}

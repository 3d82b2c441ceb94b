/*
 * Thin wrappers over android.util.Log that log every message at five levels under the one tag
 * "blue".
 */
package com.bw.diary.utils;

import android.util.Log;

public class LogUtils {
    public  static final String tb="blue";
    /**
     * Every method checks this flag, so setting it to false silences all five levels at once.
     */
    public static final boolean isLog = true;
    public static void e(String msg){
        if(isLog){
            Log.e(tb,msg);
        }
    }
    public static void  w(String msg){
        if(isLog){
            Log.w(tb,msg);
        }
    }
    public static void  i(String msg){
        if(isLog){
            Log.i(tb,msg);
        }
    }
    public static void  d(String msg){
        if(isLog){
            Log.d(tb,msg);
        }

    }

    public static void  v(String msg){
        if(isLog){
            Log.v(tb,msg);
        }
    }


}

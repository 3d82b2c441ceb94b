/*
 * Logging helper. error writes a timestamped line to Logcat under the tag in logTag. getFilePath
 * picks an app storage directory, and write2File appends lines to bluePeak.log inside logPath.
 * write2File does nothing while logPath is null, and it reports its own I/O failures through
 * error.
 */
package com.valmeza.core.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.valmeza.core.time.TimeUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MyLog {
    private final static String logTag = "BluePeak";
    /**
     * Directory that holds the log file; write2File returns at once while this is null.
     */
    private static String logPath;

    public static void init(Context context) {
    }

    private static String getFilePath(Context context) {
        File logDir;
        // Removable external storage sends logs to the internal files directory; otherwise the
        // app's external files directory is used. A null directory gives a null path.
        if (Environment.isExternalStorageRemovable()) {
            logDir = context.getFilesDir();
        } else {
            logDir = context.getExternalFilesDir(null);
        }
        String logPath = null;
        if (logDir != null) {
            logPath = logDir.getPath();
        }
        return logPath;
    }

    public static void debug(String log) {
    }

    public static void info(String log) {
    }

    public static void warn(String log) {
    }

    public static void error(String log) {
        String logTime = TimeUtil.getCurrentTime();

        StringBuilder sb = new StringBuilder();
        // Produces lines of the form "[time]---> message", with the time taken from
        // TimeUtil.getCurrentTime.
        sb.append("[");
        sb.append(logTime);
        sb.append("]---> ");
        sb.append(log);
        Log.e(logTag, sb.toString());
    }

    private static void write2File(String log) {
        String logFileName="/bluePeak.log";
        if (null == logPath) {  //初始化没执行或者初始化失败了，就不写文件
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(logPath).append(logFileName);
        String logFullName = sb.toString();
        File logFullPath = new File(logPath);
        //目录不存在时先创建目录，再写文件
        if (!logFullPath.exists()) {
            logFullPath.mkdirs();
        }
        FileOutputStream outputStream = null;
        BufferedWriter bw = null;
        try {
            // Opened in append mode, so each call adds one line to the existing file instead of
            // replacing it.
            outputStream = new FileOutputStream(logFullName, true);
            bw = new BufferedWriter(new OutputStreamWriter(outputStream));
            bw.write(log + "\n");
        } catch (IOException e) {
            MyLog.error("MyLog write2File error:" + e.getMessage());
        } finally {
            try {
                if (null != bw)
                    bw.close();
                if (null != outputStream)
                    outputStream.close();
            } catch (IOException e) {
                MyLog.error("MyLog write2File error:" + e.getMessage());
            }
        }
    }
}

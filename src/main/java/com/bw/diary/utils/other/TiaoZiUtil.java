/*
 * Types a string into a TextView one character at a time, keeping all state in static fields so
 * only one animation runs at a time. Each step runs on a new background thread that posts a
 * growing prefix to the view, sleeps, then starts the next step. removeThread interrupts the
 * latest thread and resets the state.
 */
package com.bw.diary.utils.other;

import android.widget.TextView;

/**
 * 逐字显示文本的工具类
 */
public class TiaoZiUtil {

    private static String s;
    static int n;
    private static int nn;
    private static int length;
    private static TextView tv;
    private static long time;
    public static Thread thread;

    public TiaoZiUtil(TextView tv, String s, long time) {
        TiaoZiUtil.tv = tv;
        TiaoZiUtil.s = s;
        TiaoZiUtil.time = time;
        length = s.length();
        // n starts at 0, so the first shown prefix is empty; removeThread sets it back to 0 for
        // the next use.
        startTv(n);
    }

    public static void startTv(final int n) {
        if(null == tv){
            return;
        }
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For s = "abc" the steps show "", "a", "ab", "abc"; after that nn
                            // becomes 4, which exceeds length 3, so no further thread is started.
                            final String stv = s.substring(0, n);
                            tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Text is set through post because only the UI thread may
                                    // change the view.
                                    tv.setText(stv);
                                }
                            });
                            Thread.sleep(time);
                            nn = n + 1;
                            if (nn <= length) {
                                startTv(nn);
                            }
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep ends the chain here, since no next
                            // step is started.
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
    }

    /**
     * 停止该线程
     */
    public static void removeThread(){
        if(null != thread){
            thread.interrupt();
        }
        // Clearing the text and length makes any step already past its sleep stop at the length
        // check.
        s = "";
        length = 0;
        time = 0;
        n = 0;
        nn = 0;
    }
}

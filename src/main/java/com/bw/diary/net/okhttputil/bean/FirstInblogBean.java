/*
 * Wraps a single boolean flag, which is false until something assigns it.
 */
package com.bw.diary.net.okhttputil.bean;

public class FirstInblogBean {

    private boolean first;

    public boolean isFirst() {
        return first;
    }
}

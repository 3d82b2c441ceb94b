/*
 * Holds one data string, null when absent, and nothing else.
 */
package com.bw.diary.net.okhttputil.bean;

public class HowEplyBean {

    private String data;

    public String getData() {
        return data;
    }
}

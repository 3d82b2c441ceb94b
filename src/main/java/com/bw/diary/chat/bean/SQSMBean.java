/*
 * Holds only a result flag that can be read.
 */
package com.bw.diary.chat.bean;

public class SQSMBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}

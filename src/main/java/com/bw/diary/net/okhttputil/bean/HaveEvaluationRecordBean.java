/*
 * Holds a result code and a haveRecord int, both 0 when absent.
 */
package com.bw.diary.net.okhttputil.bean;

public class HaveEvaluationRecordBean {

    private int code;
    private int haveRecord;

    public int getCode() {
        return code;
    }

    public int getHaveRecord() {
        return haveRecord;
    }
}

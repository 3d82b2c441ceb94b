/*
 * Plain holder pairing a viewType and input text and count with one SaveDiaryCBTBean.
 */
package com.bw.diary.net.okhttputil.bean;

public class CbtItemBean {
    public int inputNum;
    public int viewType;
    public SaveDiaryCBTBean saveDiaryCBTBean;
    public String inputContent;
}

package com.bw.diary.net.okhttputil.bean;

/**
 * contentLength is a long, so sizes past 2,147,483,647 bytes still fit.
 */
public class wwbtech_NetConnectCheckResponseBean extends BaseBean {
    //response of check netspeed request
    //tell you how size of download file in bytes
    public long contentLength;
}

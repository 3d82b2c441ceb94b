/*
 * Response carrying a date string beside BaseBean's result, code and errormsg.
 */
package com.bw.diary.net.okhttputil.bean;

public class ServerDateBean extends BaseBean {

    public String date;
}

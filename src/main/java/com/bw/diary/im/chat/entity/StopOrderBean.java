/*
 * Five public String fields, count included, so numbers need parsing.
 */
package com.bw.diary.im.chat.entity;

public class StopOrderBean {

    public String serverid;
    public String type;
    public String caseBase;
    public String orderid;
    public String count;
}

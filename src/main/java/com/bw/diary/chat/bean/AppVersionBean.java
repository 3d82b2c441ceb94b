/*
 * Holds a version-check reply: status fields, the newest version and its notes, the package URL
 * and several update flags.
 */
package com.bw.diary.chat.bean;

public class AppVersionBean {

    public String errormsg;
    public boolean result;
    public int code;
    public String newVersion;
    public String updateDescription;
    public String apkUrl;
    public String isGiveCoupon;
    public boolean forceUpdate;
    public boolean reviewsStatus;
    public boolean HuaweiUpdate;
}

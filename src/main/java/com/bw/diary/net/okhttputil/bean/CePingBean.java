/*
 * Holds one response: the status fields code, result and errormsg, an isGot flag, and name,
 * payablePrice and icon, all kept as plain strings.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class CePingBean implements Serializable {

    public int code;
    public boolean result;
    public boolean isGot;
    public String errormsg;
    public String name;
    public String payablePrice;
    public String icon;

}

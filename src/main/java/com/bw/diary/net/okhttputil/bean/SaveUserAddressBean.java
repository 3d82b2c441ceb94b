/*
 * Flat read-only holder of an int code, an errormsg string and an aid string, with no nested types
 * or setters.
 */
package com.bw.diary.net.okhttputil.bean;

public class SaveUserAddressBean {

    private int code;
    private String errormsg;
    private String aid;

    public int getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getAid() {
        return aid;
    }
}

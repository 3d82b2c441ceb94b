/*
 * Holds a status response; status is a String, so Gson reads a numeric 0 in the JSON as the text
 * 0, which must be compared as a string.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConsultantStatusBean implements Serializable {

    /**
     * result : true
     * code : 0
     * errormsg : 非咨询顾问账号
     * status : 0
     */

    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("status")
    public String status;

}

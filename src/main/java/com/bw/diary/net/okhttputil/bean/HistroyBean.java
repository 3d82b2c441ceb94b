/*
 * Decodes a response whose data is a plain JSON array of strings, kept as a String[]. A missing
 * data key leaves the array null.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistroyBean implements Serializable {


    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("data")
    public String[] data;
}

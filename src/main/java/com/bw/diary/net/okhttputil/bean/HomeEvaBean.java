/*
 * Decodes a response whose data is a JSON object keyed by strings. Each key maps to a list of Data
 * entries that hold an id, an image link, a user count, a small icon and a name.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HomeEvaBean implements Serializable {


    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    /**
     * The keys come from the JSON object itself, not from fixed fields, so callers look entries up
     * by key and get null for a key that is absent.
     */
    @SerializedName("data")
    public Map<String,List<Data>> data;

    public static class Data implements Serializable{
        public String id;
        public String imageLink;
        public  String userNum;
        public String icon_small;
        public String name;

    }
}

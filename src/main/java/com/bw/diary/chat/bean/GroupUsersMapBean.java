/*
 * Holds a reply whose data object maps string keys to MapValue entries, each with a name, avatar
 * and mobile.
 */
package com.bw.diary.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class GroupUsersMapBean implements Serializable {

    /**
     * Gson takes the JSON keys from these annotations, so renaming a Java field leaves the key it
     * reads unchanged.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Map<String,MapValue> data;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("result")
    public boolean result;

    public static class DataDTO implements Serializable{

        public Map<String,MapValue> map;
    }

    public static class MapValue implements Serializable{

        public String name;
        public String avatar;
        public String mobile;
    }
}

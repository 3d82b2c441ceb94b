/*
 * Parses a series list response into a status code, message, result flag and a list of name and id
 * entries. The top-level fields are bound through Gson's @SerializedName, so they can be renamed
 * without changing the JSON keys.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SeriesListBean implements Serializable {


    /**
     * code : 10000
     * errormsg : Success
     * result : true
     * data : [{"name":"全部","id":"0"},{"name":"关系相处","id":"1"},{"name":"自我接纳","id":"2"},{"name":"生活管理","id":"3"}]
     */

    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("result")
    public boolean result;
    @SerializedName("data")
    public List<DataDTO> data;

    public static class DataDTO implements Serializable {
        /**
         * name : 全部
         * id : 0
         */

        public String name;
        public String id;
    }
}

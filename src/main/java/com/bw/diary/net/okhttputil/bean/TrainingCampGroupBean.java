/*
 * Parses a list of camp groups, with status fields and entries made of an icon, id, name, profile,
 * running status, start time and leader. Entries also carry counts, a room type, avatars, a detail
 * picture, time text, and joined and done flags. Every entry field is bound through
 * @SerializedName, so Java names can change without touching the JSON keys. Apart from id, the
 * values are strings or a string array, so counts and flags need parsing or equals checks.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainingCampGroupBean implements Serializable {

    /**
     * code : 10000
     * errormsg : 操作成功
     * result : true
     * data : [{"icon":"","id":1,"name":"27期","profile":"皮肤优化训练营","running_status":"进行中","start_time":"2022-01-01","geton_zf":"(10)","geton_cb":"(10)","now_num":"550","limitNum":"2000"},{"icon":"","id":2,"name":"26期","profile":"皮肤优化训练营","running_status":"进行中","start_time":"2022-02-01","geton_zf":"(10)","geton_cb":"(10)","now_num":"500","limitNum":"500"}]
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
         * icon :
         * id : 1
         * name : 27期
         * profile : 皮肤优化训练营
         * running_status : 进行中
         * start_time : 2022-01-01
         * geton_zf : (10)
         * geton_cb : (10)
         * now_num : 550
         * limitNum : 2000
         */

        @SerializedName("icon")
        public String icon;
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("profile")
        public String profile;
        @SerializedName("running_status")
        public String running_status;
        @SerializedName("start_time")
        public String start_time;

        /**
         * Null when the response has no leader, so check it before reading the name or mobile.
         */
        @SerializedName("leader")
        public Leader leader;

        @SerializedName("totalPhaseNum") //共 天
        public String totalPhaseNum;//总期数
        @SerializedName("onlineMemberNum") //已报名
        public String onlineMemberNum;
        @SerializedName("onlookerNum") //围观
        public String onlookerNum;
        @SerializedName("roomType")
        public String roomType; //1 训练营，2 星计划
        /**
         * An array rather than a List, and null when not set, so check it before reading length.
         */
        @SerializedName("avatars")
        public String[] avatars;
        @SerializedName("detailPic")
        public String detailPic;

        @SerializedName("timeStr")
        public String timeStr;

        //0，一般，1 已加入，2 已毕业
        @SerializedName("isJoined")
        public String isJoined;

        //0，未结束，1 已结束
        @SerializedName("isDone")
        public String isDone;

        /**
         * A string code, so compare with "1".equals(parent_id), which also returns false when it
         * is null.
         */
        @SerializedName("parent_id")
        public String parent_id; //1=直播训练营




    }

    public static class Leader implements Serializable{
        public String name;
        public String mobile;

    }
}

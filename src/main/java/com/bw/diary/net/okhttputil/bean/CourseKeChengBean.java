/*
 * Models a course search response: data carries keywords and history as string arrays and a
 * recommend list of named groups, each holding course Items. Gson maps keys through
 * @SerializedName, and an array or list whose key is missing stays null.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseKeChengBean implements Serializable {

    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("data")
    public DataDTO data;
    public static class DataDTO implements Serializable {
        /**
         * These are plain arrays, not lists, so their size is fixed once parsed and adding entries
         * means building a new array.
         */
        @SerializedName("keywords")
        public String[] keywords;
        @SerializedName("history")
        public String[] history;
        @SerializedName("recommend")
        public List<Recommend> recommend;
    }

    public static class Recommend implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("items")
        public List<Items> items;
    }

    public static class Items implements Serializable {
        /**
         * course_id : 158
         * type : 1
         * name : 梳理情绪
         * baseLearner : 268万人已补充
         */

        @SerializedName("course_id")
        public String course_id;
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        /**
         * Display text rather than a number; the sample value mixes digits and words, so it cannot
         * be parsed as an int.
         */
        @SerializedName("baseLearner")
        public String baseLearner;
        @SerializedName("icon")
        public String icon;
    }
}

/*
 * Models a day/week schedule response: the status fields are private behind getters and setters,
 * while days, scheduel and progress are public and read directly. scheduel is a list of dated
 * entries, each holding Content items and an isUnlock flag, and progress lists named counters.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DayWeekBean implements Serializable {

    @SerializedName("result")
    private boolean result;

    @SerializedName("code")
    private int code;

    @SerializedName("errormsg")
    private String errormsg;

    @SerializedName("days")
    public String days;

    /**
     * The JSON key is spelled scheduel, so the field and its accessors keep that spelling;
     * changing the annotation value would stop the list from being filled.
     */
    @SerializedName("scheduel")
    public List<DataDTO> scheduel;

    @SerializedName("progress")
    public List<Progress> progress;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    /**
     * Returns the list itself, so a caller's edits change this bean's schedule.
     */
    public List<DataDTO> getScheduel() {
        return scheduel;
    }

    public void setScheduel(List<DataDTO> scheduel) {
        this.scheduel = scheduel;
    }

    public static class DataDTO implements Serializable {

        @SerializedName("date")
        public String date;
        @SerializedName("content")
        public List<Content> content;
        public boolean isUnlock;
    }

    public static class Content implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("courseType")
        public String courseType;
        @SerializedName("times")
        public String times;
        @SerializedName("icon")
        public String icon;
        @SerializedName("source")
        public int source;
        @SerializedName("type")
        public String type;
        @SerializedName("audio_manuscript")
        public String audio_manuscript;
        @SerializedName("audio_srt")
        public String audio_srt;
        @SerializedName("speaker")
        public String speaker;

        @SerializedName("doneStr")
        public String doneStr;
        @SerializedName("isDone")
        public boolean isDone;
    }

    public static class Progress implements Serializable {
        /**
         * name : 音频课程
         * num : 1
         */
        @SerializedName("name")
        public String name;
        /**
         * num is a String, so counts must be parsed before arithmetic.
         */
        @SerializedName("num")
        public String num;
        @SerializedName("source")
        public String source;

    }
}

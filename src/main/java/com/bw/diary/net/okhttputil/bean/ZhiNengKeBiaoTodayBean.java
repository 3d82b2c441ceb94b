/*
 * Parses a daily summary with result, code and errormsg, plus target and progress lists. Target
 * items hold a source, numeric text, a name and a unit. Progress items hold a source, an int
 * total, a name and a float num. Those five fields are private behind getters and setters, while
 * day and isVip are public. Gson binds all of them through @SerializedName by reflection, whatever
 * their access.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZhiNengKeBiaoTodayBean implements Serializable {

    /**
     * result : true
     * code : 10000
     * errormsg : 成功
     * target : [{"source":1,"num":"100.5","name":"倒水量水量水量水量水量水"},{"source":2,"num":"35200","name":"倒水量水量水量水量水量水"},{"source":3,"num":"10.09","name":"倒水量水量水量水量水量水"},{"source":4,"num":"11190","name":"倒水量水量水量水量水量水"}]
     * progress : [{"source":0,"total":36000,"name":"心情","num":0},{"source":1,"total":46000,"name":"饮水bei","num":44},{"source":2,"total":36000,"name":"睡眠","num":11},{"source":3,"total":18000,"name":"运动","num":43},{"source":4,"total":36000,"name":"节bbbb欲","num":22}]
     */
    @SerializedName("result")
    private boolean result;
    @SerializedName("code")
    private int code;
    @SerializedName("errormsg")
    private String errormsg;
    @SerializedName("target")
    private List<DataDTO> target;
    @SerializedName("progress")
    private List<DataCircle> progress;

    @SerializedName("day")
    public String day; // 当前年月 【2023-08】
    /**
     * Has no getter, so it is read directly as a field.
     */
    @SerializedName("isVip")
    public boolean isVip;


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
     * Returns the stored list itself, so changes to the result show up in this bean.
     */
    public List<DataDTO> getTarget() {
        return target;
    }

    public void setTarget(List<DataDTO> target) {
        this.target = target;
    }

    public List<DataCircle> getProgress() {
        return progress;
    }

    public void setProgress(List<DataCircle> progress) {
        this.progress = progress;
    }

    public static class DataDTO implements Serializable{
        /**
         * source : 1 // 0 今日心情  1 今日饮水  2 今日睡眠  3今日运动  4大姨妈
         * num : 100.5
         * name : 倒水量水量水量水量水量水
         */

        public int source;
        /**
         * A String such as "100.5" or "35200", so math needs Double.parseDouble, which throws
         * NumberFormatException on empty text.
         */
        public String num;
        public String name;
        public String unit;

    }

    public static class DataCircle implements Serializable {
        /**
         * source : 0
         * total : 36000
         * name : 心情
         * num : 0
         */

        public int source;
        public int total;
        public String name;
        /**
         * num is a float and total an int, so num / total divides in floating point: 44 / 46000
         * gives about 0.00096. A total of 0 gives Infinity, or NaN when num is also 0, instead of
         * throwing.
         */
        public float num;

    }
}

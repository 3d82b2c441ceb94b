/*
 * Decodes a response whose data gives user details (name, avatar, mobile, invite code, a VIP flag,
 * intro text) together with several item sections. The top-level fields are private with
 * accessors, while DataDTO and the item classes expose public fields. The item classes repeat a
 * similar set of fields: name, price strings, an int deductable, an isVip flag and an intr string
 * array. They remain separate types with small differences, such as an int id in ScheduelService
 * against String ids elsewhere, and a num string only in some.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberBean implements Serializable {

    @SerializedName("result")
    private boolean result;
    @SerializedName("code")
    private int code;
    @SerializedName("errormsg")
    private String errormsg;
    @SerializedName("data")
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable{
        public String name;
        public String avatar;
        public String mobile;
        public String androidIshidden;
        public String inviteCode;

        public ScheduelService scheduelService;
        public Growth_plan growth_plan;
        public Paygroup_season_card paygroup_season_card;

        public Diary diary;
        public Meditation meditation;
        public Serivce serivce;
        /**
         * A separate isVip sits here beside each item's own isVip, and this class does not link
         * them.
         */
        public boolean isVip;
        /**
         * intr here is a single String, while each item class keeps intr as a String array.
         */
        public String intr;
        public Ticket ticket;

        public String text;

    }
    public static class ScheduelService implements Serializable {
        public int id;

        public String name;

        public String price;

        public String origPrice;

        public String productId;

        /**
         * deductable is an int while the prices are strings, so any arithmetic that combines them
         * needs the strings parsed first.
         */
        public int deductable;
        public boolean isVip;
        /**
         * A missing intr key leaves the array null rather than empty.
         */
        public String[] intr;
    }
    public static class Growth_plan implements Serializable {


        public String id;

        public String name;

        public String price;

        public String origPrice;

        public String productId;

        public int deductable;

        public String num;
        public boolean isVip;
        public String[] intr;
    }

    public static class Paygroup_season_card implements Serializable {

        public String id;

        public String name;

        public String price;

        public String origPrice;

        public String productId;

        public int deductable;

        public String num;
        public boolean isVip;
        public String[] intr;
    }

    /**
     * Ticket has no id or productId, but it carries vipPrice and an int ticketNum.
     */
    public static class Ticket implements Serializable {
        public String name;
        public String price;
        public String vipPrice;
        public String type;
        public int ticketNum;
        public String[] intr;
    }

    public static class Serivce implements Serializable {

        public String id;

        public String name;

        public String price;

        public String type;

        public int deductable;
        public boolean isVip;
        public String[] intr;
    }

    public static class Meditation implements Serializable {
        public String id;
        public String name;
        public String price;
        public String productId;
        public String[] intr;

        public int deductable;
        public boolean isVip;
    }

    public static class Diary implements Serializable {
        public String id;

        public String name;

        public String price;

        public String origPrice;

        public String productId;

        public int deductable;

        public String num;
        public boolean isVip;
        public String[] intr;
    }


}

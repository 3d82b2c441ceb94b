/*
 * Models an order-screen response: a status triple (result, code, errormsg) and a data block
 * holding a user prompt, one consultant, a list of coupons and a list of services, each service
 * listing its items. Gson maps every field through @SerializedName, so the JSON keys stay fixed
 * even if the Java field names change. Several ids and flags are typed String even where the
 * samples show numbers or booleans; Gson's string reading turns those tokens into their text.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ConsultantBuyOrderBean implements Serializable {

    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("data")
    public DataDTO data;


    /**
     * Either list may be null when its key is absent, so check before iterating.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("user")
        public User user;
        @SerializedName("consultant")
        public Consultant consultant;
        @SerializedName("coupons")
        public List<Coupons> coupons;
        @SerializedName("services")
        public List<Services> services;


    }

    /**
     * The prompt is a template: the sample keeps placeholders in braces, and nothing in this class
     * fills them.
     */
    public static class User implements Serializable {
        /**
         * inservice_prompt : 温馨提示：咨询时间为每天{time_duration},清晨5{at_timeobegin-{at_timeend}请至APP内留言,顾问将在8:00-24:00期间为你解答
         */

        @SerializedName("inservice_prompt")
        public String inservice_prompt;
    }

    /**
     * cid stays a String: the sample id has 14 digits, above the int maximum of 2147483647, so it
     * could not fit an int.
     */
    public static class Consultant implements Serializable {
        /**
         * cid : 16263478187192
         * name : 路人
         * prompt : 非拆不可，要我给你拆吗？
         * status : 0
         * caseBase : 6
         */

        @SerializedName("cid")
        public String cid;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("prompt")
        public String prompt;
        @SerializedName("status")
        public int status;
        @SerializedName("caseBase")
        public String caseBase;
    }

    public static class Coupons implements Serializable {
        /**
         * id : 1
         * couponType : 1
         * name : 100元优惠券
         * type : day
         * unit : 天
         * deductable : 推荐顾问的亲们可以获得100元优惠券，现在就推荐给朋友，赶紧邀请小伙伴们来一起查询吧!!
         * use_services : ["rankey","autonomy","soluno","uncuinc"]
         * use_services_list : {"rankey":"未定义","autonomy":"自我成长","uncuinc":"不占卜","soluno":"积分不可抵扣"}
         * end_date : false
         * brief : 选择您的微信或Pc二维码，扫描并截图保存，并将截图发给好友，待他正式签约咨询服务后,您即可小程序我的-我的优惠券里领取1张正能量咨询抵用券。
         */

        @SerializedName("id")
        public String id;
        @SerializedName("couponType")
        public String couponType;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("unit")
        public String unit;
        @SerializedName("deductable")
        public String deductable;
        @SerializedName("msg")
        public String msg;
        /**
         * use_services lists service type keys, and use_services_list maps those keys to labels;
         * the sample's four keys appear in both.
         */
        @SerializedName("use_services")
        public List<String> use_services;
        @SerializedName("use_services_list")
        public Map<String, String> use_services_list;
        /**
         * Typed String though the sample sends false; Gson stores that token as the text false, so
         * compare it with equals, not as a boolean.
         */
        @SerializedName("end_date")
        public String end_date;
        @SerializedName("brief")
        public String brief;

    }

    public static class Services implements Serializable {
        /**
         * type : rankey
         * typeStr : 未定义
         * items : [{"service_id":0,"times":"90分钟","price":"0"}]
         */

        @SerializedName("type")
        public String type;
        @SerializedName("typeStr")
        public String typeStr;
        @SerializedName("items")
        public List<Items> items;
    }

    public static class Items implements Serializable {
        /**
         * service_id : 0
         * times : 90分钟
         * price : 0
         */

        @SerializedName("service_id")
        public String service_id;
        @SerializedName("times")
        public String times;
        /**
         * price is text, so the sample's 0 arrives as the String 0 and arithmetic needs an
         * explicit parse.
         */
        @SerializedName("price")
        public String price;
    }
}

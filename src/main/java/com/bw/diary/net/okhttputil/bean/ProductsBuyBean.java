/*
 * Decodes a response whose data is a list of Products, each describing one item with an id, a
 * name, prices, a type, icons and flags such as isBook, isVip and isFirst. Each Products also
 * carries its own result, code and errormsg, plus a nested Data with the same product fields. A
 * product's details can therefore appear on the Products object or inside its data, depending on
 * the JSON returned. Top-level fields are private behind accessors, while the nested types use
 * public fields.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductsBuyBean implements Serializable {


    @SerializedName("result")
    private boolean result;
    @SerializedName("code")
    private int code;
    @SerializedName("errormsg")
    private String errormsg;
    @SerializedName("data")
    private List<Products> data;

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
     * Returns the stored list itself, so changes the caller makes to it also change this bean.
     */
    public List<Products> getData() {
        return data;
    }

    public void setData(List<Products> data) {
        this.data = data;
    }

    public static class Products implements Serializable {

        @SerializedName("result")
        public boolean result;
        @SerializedName("code")
        public int code;
        @SerializedName("errormsg")
        public String errormsg;

        public Data data;

        public String id;
        public String name;
        public String price;
        public String consultant;
        public String service_id;
        public String brief;
        public String speaker;
        public String detailPic;
        public String mode;
        public String type;
        public String courseType;
        public String icon;
        public String sectionNum;
        public String vipPrice;
        public String discount;
        /**
         * ticketNum is an int, while the other prices and counts, sectionNum among them, stay
         * strings.
         */
        public int ticketNum;
        public String priceOP;
        public String small_icon;
        public boolean isBook;
        public boolean isVip;
        public String perPrice;
        public boolean isFirst;
    }


        /**
         * Declared at the ProductsBuyBean level rather than inside Products. It repeats the
         * product fields of Products without the result, code and errormsg trio.
         */
        public static class Data implements Serializable{

            public String id;
            public String name;
            public String price;
            public String consultant;
            public String service_id;
            public String brief;
            public String speaker;
            public String detailPic;
            public String mode;
            public String type;
            public String courseType;
            public String icon;
            public String sectionNum;
            public String vipPrice;
            public String discount;
            public int ticketNum;
            public String priceOP;
            public String small_icon;
            public boolean isBook;
            public boolean isVip;
            public String perPrice;
            public boolean isFirst;
        }
}

/*
 * Holds a result code and a price kept as text; parse it before doing arithmetic.
 */
package com.bw.diary.net.okhttputil.bean;

public class GroupPriceBean {

    private int code;
    private String price;

    public int getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }
}

/*
 * Holds a numeric status code and a price kept as text, both read-only through getters.
 */
package com.bw.diary.chat.bean;

public class ConsultPlanPriceBean {

    private int code;
    private String price;

    public int getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }
}

/*
 * Holds a result code and a price as a double, which is 0.0 when absent.
 */
package com.bw.diary.net.okhttputil.bean;

public class GroupPriceNewBean {

    private int code;
    private double price;

    public int getCode() {
        return code;
    }

    public double getPrice() {
        return price;
    }
}

/*
 * Bundles an integer type with integral and price values kept as strings, all set together.
 */
package com.bw.diary.event;

public class IntegralShowEvent {
    public int type;
    public String integral;
    public String price;

    public IntegralShowEvent(int type, String integral, String price) {
        this.type = type;
        this.integral = integral;
        this.price = price;
    }
}

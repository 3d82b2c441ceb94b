/*
 * Pairs an int code with a points total kept as a string.
 */
package com.bw.diary.net.okhttputil.bean;

public class GetUserPointsBean {

    private int code;
    private String points;

    public int getCode() {
        return code;
    }

    public String getPoints() {
        return points;
    }
}

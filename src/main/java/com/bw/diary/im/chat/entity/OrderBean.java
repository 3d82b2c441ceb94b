/*
 * Mixes private fields behind getters (code, orderid, errormsg, status) with public ones read
 * directly (num, data, msg, ticket_gif).
 */
package com.bw.diary.im.chat.entity;

public class OrderBean {

    private int code;
    private String orderid;
    public String num;
    public Data data;
    public String msg;
    public boolean ticket_gif;
    private String errormsg;
    private boolean status;

    public int getCode() {
        return code;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Every field is a String, price included, so amounts need parsing.
     */
    public static class Data {

        public String orderId;
        public String price;
        public String service;
        public String times;
        public String service_id;
    }
}

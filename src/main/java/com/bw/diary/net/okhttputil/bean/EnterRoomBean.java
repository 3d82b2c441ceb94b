/*
 * Holds a room-entry response. result, code, errormsg and joinType are private and reached through
 * accessors, while v_control, isticket, msg and ticket_gif are public. v_control and isticket can
 * be used directly or through accessors, and both paths act on the same fields.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class EnterRoomBean  implements Serializable {

    private boolean result;
    private int code;
    private String errormsg;
    private int joinType;
    public String v_control;
    public boolean isticket;
    public String msg;
    public boolean ticket_gif;

    /**
     * Lists result, code, errormsg, joinType, v_control and isticket; msg and ticket_gif are left
     * out, so they never appear in this text.
     */
    @Override
    public String toString() {
        return "EnterRoomBean{" +
                "result=" + result +
                ", code=" + code +
                ", errormsg='" + errormsg + '\'' +
                ", joinType=" + joinType +
                ", v_control='" + v_control + '\'' +
                ", isticket=" + isticket +
                '}';
    }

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

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getV_control() {
        return v_control;
    }

    public void setV_control(String v_control) {
        this.v_control = v_control;
    }

    /**
     * The boolean accessor name is "is" plus the field name isticket, which gives isIsticket.
     */
    public boolean isIsticket() {
        return isticket;
    }

    public void setIsticket(boolean isticket) {
        this.isticket = isticket;
    }
}

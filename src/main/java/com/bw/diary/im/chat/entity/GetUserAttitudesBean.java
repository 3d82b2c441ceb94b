/*
 * A code with totalNum and updateNum, both text, so parse them before doing arithmetic.
 */
package com.bw.diary.im.chat.entity;

public class GetUserAttitudesBean {

    private int code;
    private String totalNum;
    private String updateNum;

    public int getCode() {
        return code;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getUpdateNum() {
        return updateNum;
    }
}

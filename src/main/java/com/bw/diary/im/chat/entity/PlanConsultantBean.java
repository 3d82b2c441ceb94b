/*
 * Holds only a code, 0 until filled reflectively.
 */
package com.bw.diary.im.chat.entity;

public class PlanConsultantBean {

    private int code;

    public int getCode() {
        return code;
    }
}

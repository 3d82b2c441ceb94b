/*
 * Holds one question string, null until filled reflectively.
 */
package com.bw.diary.im.chat.entity;

public class evaluateReviewBean {

    private String question;

    public String getQuestion() {
        return question;
    }
}

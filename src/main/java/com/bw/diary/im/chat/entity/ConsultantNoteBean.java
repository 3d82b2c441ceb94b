/*
 * Holds one content string, null unless filled reflectively.
 */
package com.bw.diary.im.chat.entity;

public class ConsultantNoteBean {

    private String content;

    public String getContent() {
        return content;
    }
}

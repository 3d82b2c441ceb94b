/*
 * Holds a code and a nested consultant with one image; this nested ConsultantBean is not the
 * top-level class of that name.
 */
package com.bw.diary.im.chat.entity;

public class CheckAssistantBean {

    private int code;
    private ConsultantBean consultant;

    public int getCode() {
        return code;
    }

    public ConsultantBean getConsultant() {
        return consultant;
    }

    public static class ConsultantBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}

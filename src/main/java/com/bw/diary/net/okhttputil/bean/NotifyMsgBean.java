/*
 * Read-only holder pairing an int code with a list of DataDTO entries, each made of string fields
 * plus a read flag. No constructor or setter assigns any field, so values arrive only through
 * reflection. A field left unassigned keeps its default of 0, false or null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class NotifyMsgBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this bean;
     * null when nothing was assigned.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String byUser;
        private String createAt;
        private String content;
        private String inblog_image;
        private String inblog;
        private String avatar;
        private String toType;
        private String byMobile;
        private String id;
        private String inblog_id;
        /**
         * Stays false unless true is supplied, so an entry with no read value looks the same as
         * one given false.
         */
        private boolean read;

        public String getByUser() {
            return byUser;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getContent() {
            return content;
        }

        public String getInblog_image() {
            return inblog_image;
        }

        public String getInblog() {
            return inblog;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToType() {
            return toType;
        }

        public String getByMobile() {
            return byMobile;
        }

        public String getId() {
            return id;
        }

        public String getInblog_id() {
            return inblog_id;
        }

        public boolean isRead() {
            return read;
        }
    }
}

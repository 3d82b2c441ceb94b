/*
 * Wraps an ExtraBean whose public urlType and blog_id are read directly.
 */
package com.bw.diary.im.chat.entity;

public class UMessageBean {

    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {

        public int urlType;
        public String blog_id;
    }
}

/*
 * Holds a cover picture and a list of emoticons, each one a description and an image string.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class DiaryWriteEmjBean {

    public String cover_pic;
    public List<DiaryWriteEmjBean1> emoticons;

    /**
     * This is a non-static inner class, so Java code must create it through an enclosing
     * DiaryWriteEmjBean instance.
     */
    public class DiaryWriteEmjBean1
    {
        public String desc;
        public String image;
    }
}

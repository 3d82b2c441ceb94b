/*
 * Reply with status fields, a popup flag and a list of Data items. Each item has an icon, name and
 * content, plus one nested User with a mobile, avatar and name.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class RadioStationBean {

    public String errormsg;
    public boolean result;
    public int code;
    public boolean isPopup;
    public List<Data> data;

    public static class Data implements Serializable {

        public String icon;
        public String name;
        public String content;
        public User user;

    }

    public static class User implements Serializable {

        public String mobile;
        public String avatar;
        public String name;

    }
}

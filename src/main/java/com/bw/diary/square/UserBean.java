/*
 * Serializable user record with name, avatar, mobile and a nested head_widget. Name, avatar and
 * mobile have setters, while userType, head_widget and que_mbti only have getters.
 */
package com.bw.diary.square;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String name;
    private String avatar;
    private String mobile;
    /**
     * Has no setter, and left unset it defaults to 0.
     */
    private int userType;
    private Head_widgetBean head_widget;
    private String que_mbti;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserType() {
        return userType;
    }

    public Head_widgetBean getHead_widget() {
        return head_widget;
    }

    public String getQue_mbti() {
        return que_mbti;
    }

    /**
     * Also Serializable, because Java serialization of a UserBean reaches a non-null head_widget
     * and would fail on it otherwise.
     */
    public static class Head_widgetBean implements Serializable {

        public String widget;
    }
}

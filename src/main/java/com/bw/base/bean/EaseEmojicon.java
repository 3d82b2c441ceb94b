/*
 * Holds one emoji icon's data: drawable ids for the normal and big image, its text, name, identity
 * code and a Type. These are set through the three-argument constructor or the setters.
 */
package com.bw.base.bean;

public class EaseEmojicon {

    private String identityCode;
    private String name;
    private int bigIcon;
    private int icon;
    private String emojiText;
    private Type type;

    public EaseEmojicon() {
    }

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * BIG_EXPRESSION is the only value a non-null type can take.
     */
    public enum Type {

        BIG_EXPRESSION
    }
}

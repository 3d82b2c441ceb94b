/*
 * Mutable pair of an int selected value and a text string, read and written through plain
 * accessors; selected is 0 and text null until set.
 */
package com.bw.diary.net.okhttputil.bean;

public class Option {

    private int selected;
    private String text;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

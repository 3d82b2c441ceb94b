/*
 * Plain Serializable holder of two ints, two message strings and two colour strings, with no Gson
 * key annotations.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class HomeMainThreeBean implements Serializable{
    public int bg;
    public int img;
    public String msg;
    public String msg_two;
    public String color;
    public String color_two;
}

/*
 * Holds two strings, a widget id and a widget value, and can be Java-serialized.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class ExtBean implements Serializable {

    public String widget_id;
    public String widget;
}

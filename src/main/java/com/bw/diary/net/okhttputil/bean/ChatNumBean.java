/*
 * Holds a response's code, result and errormsg, plus a hint and a times value, both kept as
 * strings.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class ChatNumBean implements Serializable {

    public int code;
    public String hint;
    public String times;
    public String errormsg;
    public boolean result;

}

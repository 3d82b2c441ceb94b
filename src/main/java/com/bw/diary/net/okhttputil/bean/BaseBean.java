package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**
     * Boxed Boolean, so it stays null when the response omits it and unboxing would throw.
     */
    public Boolean result;
    public int code;
    public String errormsg;
}

package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class BaseBean implements Serializable {

    /**
     * Boxed Boolean, so it stays null when the response omits it; isResult() reads null as false.
     */
    public Boolean result;
    public int code;
    public String errormsg;
    /**
     * The square's replies add the new count after a like or hug, and the topic names.
     */
    private int num;
    private List<String> topics;

    public boolean isResult() {
        return Boolean.TRUE.equals(result);
    }

    public String getErrormsg() {
        return errormsg;
    }

    public int getNum() {
        return num;
    }

    public List<String> getTopics() {
        return topics;
    }
}

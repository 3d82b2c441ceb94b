/*
 * Serializable holder for a comment post response, with public fields for the new comment id,
 * result flags, code and error message.
 */
package com.bw.diary.square;

import java.io.Serializable;

public class PingLunBean implements Serializable {

    public String comment_id;
    public boolean isResult;
    public boolean result;
    public int code;
    public String errormsg;

}

/*
 * Serializable pair of an int type and a pushId string, with no Gson annotations.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
    public int type;
    public String pushId;
}

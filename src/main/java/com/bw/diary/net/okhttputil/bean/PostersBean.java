/*
 * Extends BaseBean and reads the JSON key shareImg into the postersUrl field.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

public class PostersBean extends BaseBean {


    @SerializedName("shareImg")
    public String postersUrl;
}

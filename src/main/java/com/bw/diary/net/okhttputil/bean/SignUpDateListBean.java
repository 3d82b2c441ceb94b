/*
 * Holds a status code and a list of strings under the field name dates, not data as in
 * SignSXDateListBean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class SignUpDateListBean {

    private int code;
    private List<String> dates;

    public int getCode() {
        return code;
    }

    public List<String> getDates() {
        return dates;
    }
}

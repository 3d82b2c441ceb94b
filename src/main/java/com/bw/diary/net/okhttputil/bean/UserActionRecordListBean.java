/*
 * Holds a status code and a list of action records, each a name with a createAt time kept as a
 * String, so any date handling needs parsing by the caller.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserActionRecordListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String createAt;

        public String getName() {
            return name;
        }

        public String getCreateAt() {
            return createAt;
        }
    }
}

/*
 * Holds a reply's code and a list of DataDTO entries, each a name and an int id; DataDTO is
 * Serializable, so it can travel as an Intent extra.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class XiLieListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        public String name;
        public int id;
    }
}

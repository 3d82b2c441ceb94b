/*
 * Holds a status code and a list of ticket records whose fields are public Strings with no
 * getters, including add and use times kept as text.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class TicketBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        public String name;
        public String brief;
        public String mode;
        public String id;
        public String add_time;
        public String used_time;
    }
}

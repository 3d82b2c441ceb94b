/*
 * Holds an int code and a list of named entries, each with an id and a changeable click flag.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class DemandlistBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private String id;
        /**
         * This is the only writable field, through setClick, and it stays false until set.
         */
        private boolean click;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}

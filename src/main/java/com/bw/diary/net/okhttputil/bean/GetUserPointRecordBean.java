/*
 * Holds a code and a list of point records, each with a name, a date, an int type and a string
 * value.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetUserPointRecordBean {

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
        private String date;
        private int type;
        /**
         * value is a string, so summing records means parsing each one.
         */
        private String value;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}

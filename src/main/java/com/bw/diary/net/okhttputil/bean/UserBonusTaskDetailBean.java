/*
 * Holds a status code and one task detail: an int status, a plan id, a num kept as a String, and a
 * list of rows. Each row has a name and its own int status. The detail status and the row statuses
 * sit at two levels, so one row's status says nothing about the detail's.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserBonusTaskDetailBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<RowsDTO> rows;
        private int status;
        private String planId;
        private String num;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public int getStatus() {
            return status;
        }

        public String getPlanId() {
            return planId;
        }

        public String getNum() {
            return num;
        }

        public static class RowsDTO {

            private String name;
            private int status;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}

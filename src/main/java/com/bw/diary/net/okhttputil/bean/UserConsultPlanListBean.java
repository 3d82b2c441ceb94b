/*
 * Holds a status code and a list of plans, each with a name, an id, an int status and an invalidAt
 * time kept as a String. An unset status reads as 0.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserConsultPlanListBean {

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
        private String invalidAt;
        private int status;
        private String id;

        public String getName() {
            return name;
        }

        public String getInvalidAt() {
            return invalidAt;
        }

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
}

/*
 * Holds an int code and a list of DataBean entries, each a name with an int id. Only DataBean has
 * setters, so entries can be edited or built in code, while code and data are set only by
 * reflection.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuestionnaireTypeBean {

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
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

/*
 * Holds a result code and a list of skill entries, each with an icon, a name, level text, an id
 * and two int counts. Nothing has a setter, so every value is read only.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetUserSoulSkillListBean {

    private int code;
    /**
     * Returned as the stored list itself; null unless assigned.
     */
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String icon;
        private String name;
        private String level;
        /**
         * curNum and totalNum default to 0, so check totalNum before dividing by it.
         */
        private int totalNum;
        private int curNum;
        private String id;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getCurNum() {
            return curNum;
        }

        public String getId() {
            return id;
        }
    }
}

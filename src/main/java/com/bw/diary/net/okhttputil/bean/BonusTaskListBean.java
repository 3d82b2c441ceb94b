/*
 * Reply with a code and a list of items, each an id, an icon and an int status. The status is
 * typed like BonusTaskDetailBean's.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class BonusTaskListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String icon;
        private int status;
        /**
         * The id is kept as text.
         */
        private String id;

        public String getIcon() {
            return icon;
        }

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
}

/*
 * Holds a code and a list of records, each with icon, name, brief, imageLink, id and introduce
 * strings.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetUserQuesRecordListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * icon and imageLink are separate strings, and neither is derived from the other.
         */
        private String icon;
        private String name;
        /**
         * brief and introduce are two independent text fields.
         */
        private String brief;
        private String imageLink;
        private String id;
        private String introduce;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getBrief() {
            return brief;
        }

        public String getImageLink() {
            return imageLink;
        }

        public String getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}

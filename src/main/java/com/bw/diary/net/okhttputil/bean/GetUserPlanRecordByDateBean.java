/*
 * Holds a code and a list of plan records, each with date, name, num, title, type, templateId and
 * id strings.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetUserPlanRecordByDateBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String date;
        private String name;
        private String num;
        private String title;
        /**
         * type is a string here, unlike the int type fields in other classes of this package.
         */
        private String type;
        /**
         * templateId and id are separate values, and a record may carry both.
         */
        private String templateId;
        private String id;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getId() {
            return id;
        }
    }
}

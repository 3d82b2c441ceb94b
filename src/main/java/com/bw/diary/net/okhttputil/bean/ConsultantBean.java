/*
 * Holds a code and a list of consultants. Each consultant has name, avatar, prices, rank, type, a
 * cid identifier, a String array of fields, a discount and a first flag. Every member is read
 * through a getter, and none is writable.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultantBean {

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
        private String avatar;
        private String basePrice;
        private String caseBase;
        private String qualification;
        private String rank;
        private String type;
        private String cid;
        /**
         * An array, whereas ConsultantByIdBean uses a List for a field of the same name. getFields
         * returns the stored array, so writes to it change this object.
         */
        private String[] fields;
        private String discount;
        private String imageBig;
        /**
         * Read through isFirst; it stays false until filled.
         */
        private boolean first;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBasePrice() {
            return basePrice;
        }

        public String getCaseBase() {
            return caseBase;
        }

        public String getQualification() {
            return qualification;
        }

        public String getRank() {
            return rank;
        }

        public String getType() {
            return type;
        }

        public String getCid() {
            return cid;
        }

        public String[] getFields() {
            return fields;
        }

        public String getDiscount() {
            return discount;
        }

        public String getImageBig() {
            return imageBig;
        }

        public boolean isFirst() {
            return first;
        }
    }
}

/*
 * Holds a code and a list of consultants reduced to qualification, name, avatar and cid. All are
 * Strings read through getters, and nothing is writable.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultantListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String qualification;
        private String name;
        private String avatar;
        /**
         * cid is the identifier here, matching the cid field in the other consultant beans.
         */
        private String cid;

        public String getQualification() {
            return qualification;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCid() {
            return cid;
        }
    }
}

/*
 * Holds an int code and a list of DataDTO entries, each with name, avatar, role and mobile all as
 * strings. Here role is a string, unlike the int role in QuestionListBean's UserDTO, so the two
 * can't be compared without converting one.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class SearchBean {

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
        private String role;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRole() {
            return role;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

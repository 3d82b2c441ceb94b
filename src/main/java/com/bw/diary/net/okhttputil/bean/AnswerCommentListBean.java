/*
 * Reply with a code and a list of comments, each holding its text and the commenter's avatar and
 * name.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class AnswerCommentListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private UserDTO user;
        private String content;

        public UserDTO getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        /**
         * A separate class from AnswerListBean's UserDTO of the same name, and it lacks that
         * class's role field.
         */
        public static class UserDTO {

            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}

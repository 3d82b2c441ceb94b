/*
 * Holds a reply's int code and a list of DataDTO entries. Each entry has a creation time, content,
 * a question id and two nested objects: ByUserDTO with an avatar and a name, and SourceDTO with a
 * title. All of these values are Strings.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserSystemMessageListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String createAt;
        private String content;
        /**
         * byUser and source are separate objects that may each be null, so a call such as
         * getByUser().getName() needs a null check first.
         */
        private ByUserDTO byUser;
        private SourceDTO source;
        private String questionId;

        public String getCreateAt() {
            return createAt;
        }

        public String getContent() {
            return content;
        }

        public ByUserDTO getByUser() {
            return byUser;
        }

        public SourceDTO getSource() {
            return source;
        }

        public String getQuestionId() {
            return questionId;
        }

        public static class ByUserDTO {

            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }

        public static class SourceDTO {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}

/*
 * Holds a boolean result in place of a numeric code, and a page of comments: a total string and a
 * list of rows. Each row has an author, content, time, like count and liked flag. Values are set
 * by reflective filling and have no setters.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MoodRecordCommentListBean {

    private boolean result;
    private DataDTO data;

    public boolean isResult() {
        return result;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * total is a String, so comparing it with rows.size() needs parsing first, e.g.
         * Integer.parseInt("25") against a size of 10.
         */
        private String total;
        private List<RowsDTO> rows;

        public String getTotal() {
            return total;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public static class RowsDTO {

            private UserDTO user;
            private String content;
            private String time;
            /**
             * likeNum is an int and liked a boolean, and neither has a setter. Recording a like
             * therefore changes neither field; a new value needs a fresh instance.
             */
            private int likeNum;
            private String id;
            private boolean liked;

            public UserDTO getUser() {
                return user;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public String getId() {
                return id;
            }

            public boolean isLiked() {
                return liked;
            }

            public static class UserDTO {

                private String name;
                private String mobile;
                private String avatar;

                public String getName() {
                    return name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}

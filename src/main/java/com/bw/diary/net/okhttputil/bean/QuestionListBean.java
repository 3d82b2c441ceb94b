/*
 * Holds an int code and a list of DataDTO entries, each with a title, an id and one AnswerDTO that
 * nests a UserDTO. AnswerDTO is the only mutable part: likeNum and isLiked have setters, so a
 * caller can update them in place on the entry held in the list.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuestionListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String title;
        private AnswerDTO answer;
        private String id;

        public String getTitle() {
            return title;
        }

        public AnswerDTO getAnswer() {
            return answer;
        }

        public String getId() {
            return id;
        }

        public static class AnswerDTO {

            private UserDTO user;
            /**
             * An int here, while the enclosing DataDTO's id is a string.
             */
            private int id;
            /**
             * likeNum is an int with a setter while commentNum is a string without one.
             */
            private int likeNum;
            private String commentNum;
            private String content;
            private int isLiked;

            public UserDTO getUser() {
                return user;
            }

            public int getId() {
                return id;
            }

            public int getLikeNum() {
                return likeNum;
            }

            /**
             * Changes only likeNum; setIsLiked is separate, and neither setter updates the other.
             */
            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public String getContent() {
                return content;
            }

            public int getIsLiked() {
                return isLiked;
            }

            public void setIsLiked(int isLiked) {
                this.isLiked = isLiked;
            }

            public static class UserDTO {

                private String name;
                /**
                 * An int defaulting to 0 when absent.
                 */
                private int role;
                private String avatar;

                public String getName() {
                    return name;
                }

                public int getRole() {
                    return role;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}

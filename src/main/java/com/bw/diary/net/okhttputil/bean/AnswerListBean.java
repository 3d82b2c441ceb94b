/*
 * Reply with a code and a list of answers. Each answer has an author, text, an id, a comment
 * count, a like count, a liked flag and a list of comments. Only likeNum and isLiked have setters,
 * so they are the only fields that can change on an answer after parsing.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class AnswerListBean {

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
        /**
         * A string, while likeNum is an int, so the two counts must be handled differently.
         */
        private String commentNum;
        private int likeNum;
        private List<CommentsDTO> comments;
        private String id;
        /**
         * An int rather than a boolean; its values are not defined in this class.
         */
        private int isLiked;

        public UserDTO getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * Changes only this object; nothing is sent anywhere.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public List<CommentsDTO> getComments() {
            return comments;
        }

        public String getId() {
            return id;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public static class UserDTO {

            private String name;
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

        /**
         * Reuses the outer UserDTO, so comment authors also carry name, role and avatar.
         */
        public static class CommentsDTO {

            private UserDTO user;
            private String content;

            public UserDTO getUser() {
                return user;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

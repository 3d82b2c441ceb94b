/*
 * Holds a single group-session record: name, pricing, time text, themes, avatars, a consultant and
 * a list of dialog lines, plus a code. The fields are private and have no setters, so they are set
 * only by reflective filling. Absent ints default to 0, and absent Strings and lists to null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class LatestGroupBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private String roomType;
        /**
         * singlePrice is a String, so a total for several seats needs parsing first:
         * Double.parseDouble("30.5") times 2 gives 61.0. A non-numeric string throws
         * NumberFormatException.
         */
        private String singlePrice;
        private ConsultantDTO consultant;
        private String timeStr;
        private List<String> themes;
        private int status;
        /**
         * onlineMemberNum and onlookerNum are Strings, unlike status and isJoined, so they can be
         * shown as they are but need parsing before any numeric comparison.
         */
        private String onlineMemberNum;
        private List<String> avatars;
        private String id;
        /**
         * isJoined is an int rather than a boolean, so a check must compare it against a number;
         * an absent value reads as 0.
         */
        private int isJoined;
        private String onlookerNum;
        private List<DialogsDTO> dialogs;

        public String getName() {
            return name;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getSinglePrice() {
            return singlePrice;
        }

        public ConsultantDTO getConsultant() {
            return consultant;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public List<String> getThemes() {
            return themes;
        }

        public int getStatus() {
            return status;
        }

        public String getOnlineMemberNum() {
            return onlineMemberNum;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public String getId() {
            return id;
        }

        public int getIsJoined() {
            return isJoined;
        }

        public String getOnlookerNum() {
            return onlookerNum;
        }

        public List<DialogsDTO> getDialogs() {
            return dialogs;
        }

        public static class DialogsDTO {

            private String avatar;
            private String text;

            public String getAvatar() {
                return avatar;
            }

            public String getText() {
                return text;
            }
        }

        public static class ConsultantDTO {

            private String qualification;
            private String name;
            private String image;
            private String user;

            public String getQualification() {
                return qualification;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getUser() {
                return user;
            }
        }
    }
}

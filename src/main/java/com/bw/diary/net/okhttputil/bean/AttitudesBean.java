/*
 * Reply with a code and a list of topics. Each topic has the poster's avatar, the topic text, an
 * aid, a history of choices with their times, the participants and an open flag. open is the only
 * field with a setter, so it is the only one that can change on a topic after parsing.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class AttitudesBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        private String topic;
        /**
         * The field keeps its underscore, and so does its getter, getChoice_history.
         */
        private List<ChoiceHistoryBean> choice_history;
        private List<ParticipantsBean> participants;
        private String aid;
        /**
         * false unless the reply sets it. The setter changes only this object.
         */
        private boolean open;

        public UserBean getUser() {
            return user;
        }

        public String getTopic() {
            return topic;
        }

        public List<ChoiceHistoryBean> getChoice_history() {
            return choice_history;
        }

        public List<ParticipantsBean> getParticipants() {
            return participants;
        }

        public String getAid() {
            return aid;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * A different class from AttitudeByIdBean's ParticipantsBean; this one adds mobile.
         */
        public static class ParticipantsBean {

            private String mobile;
            private String name;
            private String avatar;

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class ChoiceHistoryBean {

            private String choice;
            /**
             * Kept as text; it is not parsed into a time.
             */
            private String createAt;

            public String getChoice() {
                return choice;
            }

            public String getCreateAt() {
                return createAt;
            }
        }

        /**
         * Carries only the avatar.
         */
        public static class UserBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}

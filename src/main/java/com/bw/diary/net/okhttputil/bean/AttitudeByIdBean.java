/*
 * Reply with a code and one topic: its question text, its choices as plain strings, and
 * participants with name and avatar.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class AttitudeByIdBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String topic;
        private List<ParticipantsBean> participants;
        /**
         * Plain strings here, while AttitudeResulBean's choices carry a percentage and their own
         * participants.
         */
        private List<String> choices;

        public String getTopic() {
            return topic;
        }

        public List<ParticipantsBean> getParticipants() {
            return participants;
        }

        public List<String> getChoices() {
            return choices;
        }

        public static class ParticipantsBean {

            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}

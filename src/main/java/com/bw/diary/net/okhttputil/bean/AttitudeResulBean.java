/*
 * Reply with a code and a topic's result. Each choice has its text, a percentage as a double, and
 * the users who picked it. ChoicesBean and ParticipantsBean are Serializable, so a choice with its
 * participants can be put in a Bundle whole. followed is the only field with a setter.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class AttitudeResulBean {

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
        private List<ChoicesBean> choices;

        public String getTopic() {
            return topic;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        /**
         * Java serialization of a choice also needs its participants list to be a serializable
         * list at runtime.
         */
        public static class ChoicesBean implements Serializable {

            private List<ParticipantsBean> participants;
            private String text;
            /**
             * A double; this class does not fix its scale.
             */
            private double percentage;

            public List<ParticipantsBean> getParticipants() {
                return participants;
            }

            public String getText() {
                return text;
            }

            public double getPercentage() {
                return percentage;
            }

            public static class ParticipantsBean implements Serializable {

                /**
                 * Each participant carries mobile, avatar, name, sign and followed, more than the
                 * participants in AttitudeByIdBean.
                 */
                private String mobile;
                private String avatar;
                private String name;
                private String sign;
                private boolean followed;

                public String getMobile() {
                    return mobile;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getName() {
                    return name;
                }

                public String getSign() {
                    return sign;
                }

                public boolean isFollowed() {
                    return followed;
                }

                /**
                 * Changes only this object, for example so a list can show a new follow state
                 * without parsing again.
                 */
                public void setFollowed(boolean followed) {
                    this.followed = followed;
                }
            }
        }
    }
}

/*
 * Holds a list of letters, each with a nested sender and that sender's medal, together with a code
 * and an integer nextFlushTime. No setters exist, so all values come from reflective filling.
 * Reaching a medal icon takes getLetters().get(i).getSender().getMedal().getIcon(), and sender or
 * medal may be null if absent in the data.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class IntimateEncounterBean {

    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int nextFlushTime;
    private List<LettersBean> letters;
    private int code;

    public int getNextFlushTime() {
        return nextFlushTime;
    }

    public List<LettersBean> getLetters() {
        return letters;
    }

    public int getCode() {
        return code;
    }

    public static class LettersBean {

        private SenderBean sender;
        private String content;
        private String stamp;
        private String updateTime;
        /**
         * state is an int while the time fields are Strings, so comparing states is direct but
         * ordering letters by updateTime needs parsing.
         */
        private int state;
        private String letterId;

        public SenderBean getSender() {
            return sender;
        }

        public String getContent() {
            return content;
        }

        public String getStamp() {
            return stamp;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getState() {
            return state;
        }

        public String getLetterId() {
            return letterId;
        }

        public static class SenderBean {

            private String name;
            private String avatar;
            private String mobile;
            private MedalBean medal;
            private String sign;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public MedalBean getMedal() {
                return medal;
            }

            public String getSign() {
                return sign;
            }

            public static class MedalBean {

                private String icon;

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}

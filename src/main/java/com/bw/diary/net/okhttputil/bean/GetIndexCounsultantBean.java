/*
 * Holds a code plus two profiles, a ConsultantBean and an AssistantBean, and either of them may be
 * null.
 */
package com.bw.diary.net.okhttputil.bean;

public class GetIndexCounsultantBean {

    private int code;
    private ConsultantBean consultant;
    private AssistantBean assistant;

    public int getCode() {
        return code;
    }

    public ConsultantBean getConsultant() {
        return consultant;
    }

    public AssistantBean getAssistant() {
        return assistant;
    }

    /**
     * The consultant uses signature and image, while the assistant uses sign and avatar for
     * similar slots, so code cannot treat the two interchangeably.
     */
    public static class ConsultantBean {

        /**
         * user is one more string alongside name, not a nested object.
         */
        private String user;
        private String name;
        private String signature;
        private String image;

        public String getUser() {
            return user;
        }

        public String getName() {
            return name;
        }

        public String getSignature() {
            return signature;
        }

        public String getImage() {
            return image;
        }
    }

    public static class AssistantBean {

        private String name;
        private String sign;
        private String avatar;
        /**
         * Only the assistant has a mobile field.
         */
        private String mobile;

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

/*
 * Holds a code and one payload with a mood record, a list of plans and a consultant. The record
 * carries content, a count and two string lists. Each plan carries an id, name, image, intro,
 * tags, a num and four is-prefixed markers, and the consultant carries an image, name, text and
 * mobile. No setters exist, so all values come through reflective filling.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MoodRecordBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private RecordDTO record;
        private List<PlansDTO> plans;
        private ConsultantDTO consultant;

        public RecordDTO getRecord() {
            return record;
        }

        public List<PlansDTO> getPlans() {
            return plans;
        }

        public ConsultantDTO getConsultant() {
            return consultant;
        }

        public static class PlansDTO {

            /**
             * isActive, isGot and isWelfare are ints while isInterest is a String, so a check on
             * isInterest must compare text, not a number. An absent int reads 0 and an absent
             * String reads null.
             */
            private int isActive;
            private String id;
            private List<String> tags;
            private String name;
            private String bgImage;
            private String intro;
            private String isInterest;
            private String num;
            private int isGot;
            private int isWelfare;

            public int getIsActive() {
                return isActive;
            }

            public String getId() {
                return id;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getName() {
                return name;
            }

            public String getBgImage() {
                return bgImage;
            }

            public String getIntro() {
                return intro;
            }

            public String getIsInterest() {
                return isInterest;
            }

            public String getNum() {
                return num;
            }

            public int getIsGot() {
                return isGot;
            }

            public int getIsWelfare() {
                return isWelfare;
            }
        }

        public static class RecordDTO {

            private String id;
            /**
             * count is a String, so adding to it needs parsing first: "4" parsed plus 1 gives 5. A
             * non-numeric value makes Integer.parseInt throw NumberFormatException.
             */
            private String count;
            private String content;
            private List<String> moods;
            private List<String> influencers;

            public String getId() {
                return id;
            }

            public String getCount() {
                return count;
            }

            public String getContent() {
                return content;
            }

            public List<String> getMoods() {
                return moods;
            }

            public List<String> getInfluencers() {
                return influencers;
            }
        }

        /**
         * A separate type from the ConsultantDTO nested in LatestGroupBean, with different fields,
         * so an instance of one cannot be passed where the other is expected.
         */
        public static class ConsultantDTO {

            private String image;
            private String name;
            private String text;
            private String mobile;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}

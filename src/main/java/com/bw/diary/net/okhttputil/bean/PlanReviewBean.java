/*
 * Holds an int code and one DataDTO that nests a list of SkillsDTO and a single RecommendPlanDTO.
 * Every getter returns its field as stored, with no copying or conversion. With no setters, the
 * fields are filled only by reflection and read as null or 0 when absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PlanReviewBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String title;
        private String time;
        private String type;
        /**
         * Returned as the stored list; null rather than empty when absent, so guard before
         * iterating.
         */
        private List<SkillsDTO> skills;
        private String partnerNum;
        private RecommendPlanDTO recommendPlan;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public List<SkillsDTO> getSkills() {
            return skills;
        }

        public String getPartnerNum() {
            return partnerNum;
        }

        public RecommendPlanDTO getRecommendPlan() {
            return recommendPlan;
        }

        public static class SkillsDTO {

            private String icon;
            private String name;
            private String level;
            /**
             * totalNum and curNum are ints defaulting to 0 when absent, unlike the string level.
             */
            private int totalNum;
            private int curNum;
            private String id;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getLevel() {
                return level;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getCurNum() {
                return curNum;
            }

            public String getId() {
                return id;
            }
        }

        public static class RecommendPlanDTO {

            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}

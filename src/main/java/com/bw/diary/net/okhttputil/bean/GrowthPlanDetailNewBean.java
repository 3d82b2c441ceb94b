/*
 * Holds a result code and one detail record made of text fields, an addedCalendar int and two
 * lists of skill entries. Both skills and theorys use the same SkillsDTO type, so code that
 * renders one list can render the other. Nothing has a setter, so values are read only.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GrowthPlanDetailNewBean {

    private int code;
    /**
     * A single object, not a list, and null unless assigned.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * An int that defaults to 0 when absent; this class does not restrict it to any set of
         * values.
         */
        private int addedCalendar;
        private String name;
        private String theme;
        private String bgImage;
        private String goal;
        private String intro;
        private List<SkillsDTO> skills;
        /**
         * Has the same element type as skills, with each entry holding an icon, a name, an intro
         * and an id.
         */
        private List<SkillsDTO> theorys;
        private String gaugeTool;
        private String reference;

        public int getAddedCalendar() {
            return addedCalendar;
        }

        public String getName() {
            return name;
        }

        public String getTheme() {
            return theme;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getGoal() {
            return goal;
        }

        public String getIntro() {
            return intro;
        }

        public List<SkillsDTO> getSkills() {
            return skills;
        }

        public List<SkillsDTO> getTheorys() {
            return theorys;
        }

        public String getGaugeTool() {
            return gaugeTool;
        }

        public String getReference() {
            return reference;
        }

        public static class SkillsDTO {

            private String icon;
            private String name;
            private String intro;
            private String id;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getIntro() {
                return intro;
            }

            public String getId() {
                return id;
            }
        }
    }
}

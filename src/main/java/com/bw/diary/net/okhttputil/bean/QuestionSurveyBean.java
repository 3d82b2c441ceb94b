/*
 * Keeps code and one DataBean private behind getters, while DataBean and its nested types expose
 * public fields read directly. DataBean mixes a list of Improvement, a list of Practice, a string
 * array primary_goal, and single UserBean and Skill_upgradingBean objects, each null when absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuestionSurveyBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class Improvement {

        public String text;
        public String icon;
    }

    public static class Practice {

        public String title;
        public String text;
        public String icon;
    }

    public static class DataBean {

        public String note1;
        public String note2;
        /**
         * score and full_score are strings, so any numeric use needs both parsed first.
         */
        public String score;
        public String full_score;
        public String title;
        public UserBean user;
        public List<Improvement> improvement;
        public String[] primary_goal;
        public List<Practice> practice;
        public Skill_upgradingBean skill_upgrading;

        public static class UserBean {

            public String avatar;
            public String name;
        }

        public static class Skill_upgradingBean {

            public String title;
            public String text;
        }
    }
}

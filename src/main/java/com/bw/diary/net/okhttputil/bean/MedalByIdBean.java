/*
 * Holds a code and a list of medals. Each medal has descriptive text, a goal (type, unit and
 * integer value), an integer current value and three flags. Only show has a setter, so it alone
 * can change after reflective filling.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MedalByIdBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String level;
        private String name;
        private String goalType;
        private String createAt;
        private String text;
        /**
         * goalValue and currentValue are ints, so a progress fraction needs a cast: 3/10 in int
         * arithmetic is 0, while (float) 3 / 10 is 0.3. A goalValue of 0 makes int division throw
         * ArithmeticException.
         */
        private int goalValue;
        private String goalUnit;
        private int currentValue;
        private String icon;
        private boolean got;
        private boolean used;
        private boolean show;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getGoalType() {
            return goalType;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getText() {
            return text;
        }

        public int getGoalValue() {
            return goalValue;
        }

        public String getGoalUnit() {
            return goalUnit;
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isGot() {
            return got;
        }

        public boolean isUsed() {
            return used;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

/*
 * Holds a status code and a list of medals. Each medal is Serializable, so a single medal can go
 * through Java serialization. A medal mixes private fields, read through getters, with public
 * fields that callers read directly.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class UserMedalListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        public String subhead;
        public int unlocked_state;
        public String unlockedText;
        public String buttonText;
        private String icon;
        public String currentText;
        public String exp;
        public String fullText2;
        public String fullText1;
        private String text;
        /**
         * goalValue and currentValue are ints, so their ratio needs a zero check on goalValue and
         * floating-point division. For 3 of 10, floating-point division gives 0.3, while int
         * division gives 0.
         */
        private int goalValue;
        private String goalUnit;
        private int currentValue;
        public String nextText;
        public String fullText3;
        public int jumpTo;
        private String mid;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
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

        public String getMid() {
            return mid;
        }
    }
}

/*
 * Holds a status code and a data object whose only content is a list of rewards, each a String
 * value tagged with an int type. Getting the rewards means calling getData().getRewards(), and
 * either call may return null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UpdateUserPointBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RewardsBean> rewards;

        public List<RewardsBean> getRewards() {
            return rewards;
        }

        public static class RewardsBean {

            private String value;
            private int type;

            public String getValue() {
                return value;
            }

            public int getType() {
                return type;
            }
        }
    }
}

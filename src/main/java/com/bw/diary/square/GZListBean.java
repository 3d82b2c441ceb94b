/*
 * Holds a result flag and a list of entries, each pairing a user with a time string and an int
 * state, all read through getters. The user carries a medal holding only an icon, a level stored
 * as a String and a sign.
 */
package com.bw.diary.square;

import java.util.List;

public class GZListBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        private String time_str;
        /**
         * Reads 0 when not filled, so a real 0 cannot be told apart from a missing value.
         */
        private int state;

        public UserBean getUser() {
            return user;
        }

        public String getTime_str() {
            return time_str;
        }

        public int getState() {
            return state;
        }

        public static class UserBean {

            private String mobile;
            private String avatar;
            private String name;
            private MedalBean medal;
            /**
             * Kept as a String, so it needs conversion before numeric comparison.
             */
            private String level;
            private String sign;

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public MedalBean getMedal() {
                return medal;
            }

            public String getLevel() {
                return level;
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

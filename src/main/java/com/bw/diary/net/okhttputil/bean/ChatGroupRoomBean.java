/*
 * Reply with a code and a list of rooms. Each room has an id, a name, an onlooker count and a
 * leader with avatar and name.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ChatGroupRoomBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        /**
         * A count kept as text, so it must be parsed before any arithmetic.
         */
        private String onlookerNum;
        private LeaderDTO leader;
        private String id;

        public String getName() {
            return name;
        }

        public String getOnlookerNum() {
            return onlookerNum;
        }

        public LeaderDTO getLeader() {
            return leader;
        }

        public String getId() {
            return id;
        }

        public static class LeaderDTO {

            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Holds a code and a list of broadcast entries. Each entry has date and time text, a view count,
 * playback and link strings, a picture, an integer status and an integer week. The private fields
 * have only getters and are set by reflective filling, so a missing list is null, not empty.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class LiveBroadcastListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String date;
        private String time;
        private String name;
        private String icon;
        private String viewNum;
        private String playback;
        private int status;
        private String link;
        /**
         * week is an int while date and time are Strings, so grouping entries by week needs no
         * parsing.
         */
        private int week;
        private String pic;

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getPlayback() {
            return playback;
        }

        public int getStatus() {
            return status;
        }

        public String getLink() {
            return link;
        }

        public int getWeek() {
            return week;
        }

        public String getPic() {
            return pic;
        }
    }
}

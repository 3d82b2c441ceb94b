/*
 * Reply whose Data holds a list of Playbacks, each with group, media and index strings, plus the
 * int positions play_position and index_position.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class PlayBacksBean {

    public String errormsg;
    public boolean result;
    public int code;
    public boolean isPopup;
    public Data data;

    public static class Playbacks implements Serializable {

        public String groupname;
        public String groupId;
        public String playback;
        public String index;
        public String times;
        public String image;

    }

    public static class Data implements Serializable {

        public List<PlayBacksBean.Playbacks> playbacks;
        /**
         * These positions are ints, while Playbacks.index is a string, so comparing the two needs
         * a parse.
         */
        public int play_position;
        public int index_position;

    }
}

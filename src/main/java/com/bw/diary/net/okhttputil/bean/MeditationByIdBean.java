/*
 * Holds a code and one meditation record: mode, type, theme, texts, images, an audio address,
 * lyrics text and an integer bgmSize. All fields are private with getters only, so they are set by
 * reflective filling and are read-only afterwards.
 */
package com.bw.diary.net.okhttputil.bean;

public class MeditationByIdBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int mode;
        private String bgmLrc;
        private String pic;
        private String name;
        private String text;
        /**
         * bgmSize and mode are ints, so absent values read as 0. listening is a String and needs
         * parsing before any arithmetic.
         */
        private int bgmSize;
        private String listening;
        private String bgm;
        private String theme;
        private String type;
        private String bgimage;

        public int getMode() {
            return mode;
        }

        public String getBgmLrc() {
            return bgmLrc;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public int getBgmSize() {
            return bgmSize;
        }

        public String getListening() {
            return listening;
        }

        public String getBgm() {
            return bgm;
        }

        public String getTheme() {
            return theme;
        }

        public String getType() {
            return type;
        }

        public String getBgimage() {
            return bgimage;
        }
    }
}

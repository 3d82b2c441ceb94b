/*
 * Holds a nested recommendation payload: a code plus a DataDTO with four lists. The meditation and
 * ceping lists share the MeditationDTO shape, and each whiteNoise group holds a list of icon
 * items. Values reach the private fields only through reflection, since no constructor or setter
 * exists except WhiteNoiseDTO.setPlay. A list that is absent stays null rather than empty, so
 * callers must null-check any list before iterating it.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class IndexRecommendBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<MeditationDTO> meditation;
        private List<WhiteNoiseDTO> whiteNoise;
        private List<DiaryDTO> diary;
        /**
         * Uses the same MeditationDTO type as meditation, so one renderer or adapter written for
         * MeditationDTO can serve both lists.
         */
        private List<MeditationDTO> ceping;

        public List<MeditationDTO> getMeditation() {
            return meditation;
        }

        public List<WhiteNoiseDTO> getWhiteNoise() {
            return whiteNoise;
        }

        public List<DiaryDTO> getDiary() {
            return diary;
        }

        public List<MeditationDTO> getCeping() {
            return ceping;
        }

        public static class WhiteNoiseDTO {

            private List<ItemsDTO> items;
            private String name;
            /**
             * play is the only field in this file with a setter, so it is the one value that can
             * change after filling; it starts false unless the data sets it.
             */
            private boolean play;

            public List<ItemsDTO> getItems() {
                return items;
            }

            public String getName() {
                return name;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }

            public static class ItemsDTO {

                private int id;
                private String icon;

                public int getId() {
                    return id;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }

        public static class MeditationDTO {

            private String icon;
            private String name;
            private String text;
            private List<String> users;
            private String id;
            /**
             * userNum is a String, so any arithmetic on it needs parsing first, and a non-numeric
             * value makes Integer.parseInt throw NumberFormatException.
             */
            private String userNum;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }

            public List<String> getUsers() {
                return users;
            }

            public String getId() {
                return id;
            }

            public String getUserNum() {
                return userNum;
            }
        }

        public static class DiaryDTO {

            private String icon;
            private String title;
            private String subTitle;
            private String id;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getId() {
                return id;
            }
        }
    }
}

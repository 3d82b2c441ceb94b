/*
 * Describes one course: the outer object holds a code and a DataDTO, which holds its sections as
 * SectionsDTO entries and its series as a SeriesDTO. DataDTO and both of its nested classes
 * implement Serializable, so the whole DataDTO graph can be written with Java serialization, while
 * the outer wrapper cannot. Apart from the play flag in SectionsDTO, no field has a setter, so
 * every other value stays as first filled.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean {

    private DataDTO data;
    private int code;

    public DataDTO getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * This class is Serializable, unlike the outer class. No serialVersionUID is declared, so the
     * runtime derives one from the class shape, and adding or removing fields makes previously
     * serialized instances unreadable.
     */
    public static class DataDTO implements Serializable {

        /**
         * Serializing DataDTO also serializes this list, so the list implementation and every
         * SectionsDTO must be serializable, or writing fails with NotSerializableException.
         */
        private List<SectionsDTO> sections;
        private int isGot;
        private String name;
        private String poster;
        private String intro;
        private String learnerNum;
        private SeriesDTO series;
        private int type;
        private String speaker;
        private String editor;
        private List<String> dialogs;
        /**
         * This int count is kept apart from sections, so it need not match sections.size().
         */
        private int sectionNum;
        private String equities;
        private String pic;
        private String speaker_icon;
        private String icon;
        private List<String> gainsNew;
        private String id;
        /**
         * Both prices are doubles here, whereas the course index classes hold price as an int.
         */
        private double bookPrice;
        private double price;
        private List<String> gains;
        private String way;
        private List<String> outlines;
        private boolean book;

        public List<SectionsDTO> getSections() {
            return sections;
        }

        public int getIsGot() {
            return isGot;
        }

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public String getIntro() {
            return intro;
        }

        public String getLearnerNum() {
            return learnerNum;
        }

        public SeriesDTO getSeries() {
            return series;
        }

        public int getType() {
            return type;
        }

        public String getSpeaker() {
            return speaker;
        }

        public String getEditor() {
            return editor;
        }

        public List<String> getDialogs() {
            return dialogs;
        }

        public int getSectionNum() {
            return sectionNum;
        }

        public String getEquities() {
            return equities;
        }

        public String getPic() {
            return pic;
        }

        public String getSpeaker_icon() {
            return speaker_icon;
        }

        public String getIcon() {
            return icon;
        }

        public List<String> getGainsNew() {
            return gainsNew;
        }

        public String getId() {
            return id;
        }

        public double getBookPrice() {
            return bookPrice;
        }

        public double getPrice() {
            return price;
        }

        public List<String> getGains() {
            return gains;
        }

        public String getWay() {
            return way;
        }

        public List<String> getOutlines() {
            return outlines;
        }

        public boolean isBook() {
            return book;
        }

        /**
         * Each section is Serializable for the same reason as its parent, and it is the only class
         * in this file with a setter.
         */
        public static class SectionsDTO implements Serializable {

            private int id;
            private String url;
            private String name;
            private String time_str;
            private String learnerNum;
            private String audio_manuscript;
            private String audio_srt;
            private boolean free;
            /**
             * This is the only field that can change after filling, through setPlay; it defaults
             * to false.
             */
            private boolean play;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public String getTime_str() {
                return time_str;
            }

            public String getLearnerNum() {
                return learnerNum;
            }

            public String getAudio_manuscript() {
                return audio_manuscript;
            }

            public String getAudio_srt() {
                return audio_srt;
            }

            public boolean isFree() {
                return free;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }

        /**
         * This class must stay Serializable because DataDTO holds a series reference, and a
         * non-serializable value there would make writing DataDTO fail.
         */
        public static class SeriesDTO implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Holds a parsed server response listing diary entries, with Gson's @SerializedName binding the
 * JSON keys result, code, errormsg and data to the top-level fields. Each element of data is a
 * DataDTO carrying one entry's text, media, styling and CBT flags, plus nested Tem_Content,
 * Template and Questionnaire objects. The extra objects dailyAttendanceData and drawCardData have
 * no annotation, so they bind by field name under Gson's default naming. Every class here
 * implements Serializable, so a whole response or a single entry can go through Java
 * serialization, provided the runtime values in its Object-typed fields are serializable too.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiaryListByDateBean implements Serializable {

    /**
     * When result or code is missing from the JSON, Gson leaves the Java defaults false and 0, so
     * a missing flag reads the same as a false one.
     */
    @SerializedName("result")
    private boolean result;
    @SerializedName("code")
    private int code;
    @SerializedName("errormsg")
    private String errormsg;
    /**
     * data stays null when the key is absent or JSON null; it is not replaced by an empty list, so
     * check it before iterating.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    private DailyAttendanceData dailyAttendanceData;

    private DrawCardData drawCardData;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public DailyAttendanceData getDailyAttendanceData() {
        return dailyAttendanceData;
    }

    public void setDailyAttendanceData(DailyAttendanceData dailyAttendanceData) {
        this.dailyAttendanceData = dailyAttendanceData;
    }

    public DrawCardData getDrawCardData() {
        return drawCardData;
    }

    public void setDrawCardData(DrawCardData drawCardData) {
        this.drawCardData = drawCardData;
    }

    /**
     * Fields are public with no accessors, so readers use them directly. isDailyAttendance is a
     * String, so a JSON true arrives as the text "true" and must be compared as text, for example
     * "true".equals(isDailyAttendance), not tested as a boolean.
     */
    public static class DailyAttendanceData implements Serializable {
        public String isDailyAttendance;
        public String utterance;
        public String ikon;
    }

    /**
     * Follows the same pattern as DailyAttendanceData: public String fields with no annotations,
     * each bound to the key of its exact name, and isDrawCard holding text rather than a boolean.
     */
    public static class DrawCardData implements Serializable {
        public String isDrawCard;
        public String utterance_card;
        public String color_card;
        public String link_card;
    }


    /**
     * One element of data. Most fields are private behind getters and setters, while isUpload,
     * template, dayNum, subTitle, questionnaireId, rights, questionnaire and mode are public with
     * no accessors, so code reaches the two groups in different ways.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("diaryId")
        private String diaryId;
        @SerializedName("content")
        private String content;
        @SerializedName("createAt")
        private String createAt;
        @SerializedName("title")
        private String title;
        @SerializedName("feeling")
        private String feeling;
        /**
         * feelingNumber and backgroundIdx are ints. Gson accepts a JSON number or a numeric string
         * such as "3" for them, but a non-numeric string makes the whole parse fail.
         */
        @SerializedName("feelingNumber")
        private int feelingNumber;
        @SerializedName("soundRecording")
        private String soundRecording;
        @SerializedName("images")
        private List<String> images;
        @SerializedName("coverImg")
        private String coverImg;
        @SerializedName("backgroundIdx")
        private int backgroundIdx;
        /**
         * eventTag is a single String here, while DiaryListNewBean.DiarysDTO keeps eventTag as a
         * list; a JSON array under this key would not parse into this field.
         */
        @SerializedName("eventTag")
        private String eventTag;
        @SerializedName("weather")
        private String weather;
        @SerializedName("date")
        private String date;
        @SerializedName("video")
        private String video;
        @SerializedName("video_cover")
        private String video_cover;
        @SerializedName("video_size")
        private String video_size;
        @SerializedName("updateTime")
        private String updateTime;
        /**
         * position is typed Object, so Gson fills it with whatever shape the JSON has: by default
         * a String, a Double for any number, a Boolean, a List or a Map. Readers must check the
         * runtime type before casting.
         */
        @SerializedName("position")
        private Object position;
        @SerializedName("font")
        private String font;
        @SerializedName("fontSize")
        private String fontSize;
        @SerializedName("fontColor")
        private String fontColor;
        @SerializedName("mobile")
        private String mobile;
        /**
         * These three flags default to false when their keys are absent; their getters are named
         * isCBTcomplete, isHaveCBT and isIncomplete.
         */
        @SerializedName("CBTcomplete")
        private boolean CBTcomplete;
        @SerializedName("haveCBT")
        private boolean haveCBT;
        @SerializedName("incomplete")
        private boolean incomplete;
        @SerializedName("CBTcompleteTime")
        private String CBTcompleteTime;
        /**
         * Typed Object like position, so its runtime type follows the JSON value and it needs the
         * same type check before use.
         */
        @SerializedName("CBTEndContent")
        private Object CBTEndContent;
        @SerializedName("simpleCBTcompleteTime")
        private String simpleCBTcompleteTime;
        /**
         * Public and annotated: Gson fills it from the key isUpload, and other code can also
         * assign it directly without a setter.
         */
        @SerializedName("isUpload")
        public boolean isUpload;

        /**
         * Holds DiaryListByDateBean.Tem_Content, a different class from
         * DiaryListNewBean.DiarysDTO.Tem_Content even though both have the same four fields, so a
         * list of one type can't be assigned to the other.
         */
        @SerializedName("tem_content")
        private List<Tem_Content> tem_content;

        /**
         * template and questionnaire are nested objects that stay null when the response omits
         * them, so check them before reading title or id.
         */
        @SerializedName("template")
        public Template template;

        @SerializedName("dayNum")
        public String dayNum;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("questionnaireId")
        public String questionnaireId;

        @SerializedName("rights")
        public String rights;

        @SerializedName("questionnaire")
        public Questionnaire questionnaire;

        @SerializedName("mode")
        public String mode;

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * entry; getImages behaves the same way.
         */
        public List<Tem_Content> getTem_content() {
            return tem_content;
        }

        public void setTem_content(List<Tem_Content> tem_content) {
            this.tem_content = tem_content;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getBackgroundIdx() {
            return backgroundIdx;
        }

        public void setBackgroundIdx(int backgroundIdx) {
            this.backgroundIdx = backgroundIdx;
        }

        public String getSoundRecording() {
            return soundRecording;
        }

        public void setSoundRecording(String soundRecording) {
            this.soundRecording = soundRecording;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getFeeling() {
            return feeling;
        }

        public void setFeeling(String feeling) {
            this.feeling = feeling;
        }

        public Object getPosition() {
            return position;
        }

        public void setPosition(Object position) {
            this.position = position;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getDiaryId() {
            return diaryId;
        }

        public void setDiaryId(String diaryId) {
            this.diaryId = diaryId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFeelingNumber() {
            return feelingNumber;
        }

        public void setFeelingNumber(int feelingNumber) {
            this.feelingNumber = feelingNumber;
        }

        public String getEventTag() {
            return eventTag;
        }

        public void setEventTag(String eventTag) {
            this.eventTag = eventTag;
        }

        public boolean isHaveCBT() {
            return haveCBT;
        }

        public void setHaveCBT(boolean haveCBT) {
            this.haveCBT = haveCBT;
        }

        public boolean isIncomplete() {
            return incomplete;
        }

        public void setIncomplete(boolean incomplete) {
            this.incomplete = incomplete;
        }

        public boolean isCBTcomplete() {
            return CBTcomplete;
        }

        public void setCBTcomplete(boolean CBTcomplete) {
            this.CBTcomplete = CBTcomplete;
        }

        public Object getCBTEndContent() {
            return CBTEndContent;
        }

        public void setCBTEndContent(Object CBTEndContent) {
            this.CBTEndContent = CBTEndContent;
        }

        public String getCBTcompleteTime() {
            return CBTcompleteTime;
        }

        public void setCBTcompleteTime(String CBTcompleteTime) {
            this.CBTcompleteTime = CBTcompleteTime;
        }

        public String getSimpleCBTcompleteTime() {
            return simpleCBTcompleteTime;
        }

        public void setSimpleCBTcompleteTime(String simpleCBTcompleteTime) {
            this.simpleCBTcompleteTime = simpleCBTcompleteTime;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    public static class Tem_Content implements Serializable {
        public String content;
        public String hint;
        public String id;
        public String title;
    }

    public static class Template implements Serializable {
        public String title;
    }

    public static class Questionnaire implements Serializable {
        public String id;
        public String name;
        public String imageLink;
    }
}

/*
 * Describes a page of diary entries built on BaseBean: pagenum, a banner string, a header tip id
 * read from the JSON key tipsid, and a list of DiarysDTO entries. DiarysDTO keeps every field
 * public with no accessors. Unlike DiaryListByDateBean.DataDTO, its eventTag is a list of strings
 * and its position and CBTEndContent are plain Strings.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryListNewBean extends BaseBean implements Serializable{

    public String pagenum;
    /**
     * Annotated, so this outer headerTipsid reads the key tipsid, while DiarysDTO.headerTipsid has
     * no annotation and binds only to a key spelled headerTipsid.
     */
    @SerializedName("tipsid")
    public String headerTipsid;
    public String banner;
    public List<DiarysDTO> diarys;

    public static class DiarysDTO implements Serializable
    {
        public int id;

        public String diaryId;
        public String date;
        public String mobile;
        public String content;
        public String weather;
        public int backgroundIdx;
        public String feeling;

        public int feelingNumber;
        public String position;
        public String font;
        public String fontSize;
        public String fontColor;

        public String source;
        public String updateTime;

        public ArrayList<String> images;
        public String coverImg;
        public String soundRecording;
        public String title;
        public String introduce;

        public String subTitle;
        public String video;
        public String video_cover;
        public String video_size;
        public String mode;
        public String templateId;
        public String rights;

        public ArrayList<String> eventTag;

        public List<Tem_Content> tem_content;

        /**
         * viewType, headerDate and headerTipsid carry no annotation, so Gson's default naming
         * fills them only from keys of these exact names; otherwise they stay 0 or null.
         */
        public int viewType;

        public boolean CBTcomplete;
        public String CBTEndContent;

        public boolean haveCBT;
        public boolean incomplete;

        public String headerDate;
        public String headerTipsid;
        public boolean isUpload;
        public boolean is_anonymous;

        public static class Tem_Content implements Serializable{
            public String title;
            public String hint;
            public String content;
            public String id;
        }
    }
}

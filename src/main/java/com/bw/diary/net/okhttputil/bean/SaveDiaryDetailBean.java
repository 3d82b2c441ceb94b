/*
 * Wraps one diary entry returned under the key diary, plus a shine value that starts at 0. Many
 * fields are strings even where the sample holds numbers, such as font and fontSize "1". The
 * feeling field holds a comma-separated list like "4,2,1,7,8".
 */
package com.bw.diary.net.okhttputil.bean;

public class SaveDiaryDetailBean extends BaseBean {


    /**
     * diary : {"updateTime":"2023-01-14 15:07:51","haveCBT":true,"content":"今天真开心，出去走走","id":225,"date":"2023-01-14","font":"1","diaryId":"20230114-15625319429837440","backgroundIdx":16,"CBTcomplete":false,"incomplete":false,"weather":"","fontSize":"1","fontColor":"#5CA3C8","position":"","CBTEndContent":"","soundRecording":"","feeling":"4,2,1,7,8","coverImg":""}
     */

    public DiaryDTO diary;

    /**
     * Initialised to 0, so it stays 0 unless a matching key or calling code sets it.
     */
    public int shine = 0;  //发亮

    public static class DiaryDTO {
        /**
         * updateTime : 2023-01-14 15:07:51
         * haveCBT : true
         * content : 今天真开心，出去走走
         * id : 225
         * date : 2023-01-14
         * font : 1
         * diaryId : 20230114-15625319429837440
         * backgroundIdx : 16
         * CBTcomplete : false
         * incomplete : false
         * weather :
         * fontSize : 1
         * fontColor : #5CA3C8
         * position :
         * CBTEndContent :
         * soundRecording :
         * feeling : 4,2,1,7,8
         * coverImg :
         */

        public String updateTime;
        public boolean haveCBT;
        public String content;
        public int id;
        public String date;
        public String font;
        /**
         * A string identifier kept apart from the int id field.
         */
        public String diaryId;
        public int backgroundIdx; // 背景 id
        public String mobile;
        /**
         * Both flags, like haveCBT, read false unless set.
         */
        public boolean CBTcomplete;
        public boolean incomplete;
        public String weather; // 天气
        public String fontSize;
        public String fontColor;
        public String position;
        public String CBTEndContent;
        public String soundRecording;
        /**
         * Splitting "4,2,1,7,8" on commas gives five items, but "".split(",") gives one empty
         * item, so check for empty text before splitting.
         */
        public String feeling;
        public String coverImg;

    }
}

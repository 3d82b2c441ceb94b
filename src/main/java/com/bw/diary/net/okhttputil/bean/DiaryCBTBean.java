/*
 * Holds the list found under the JSON key CBT, each CBTDTO step carrying questionId, nextId, tags,
 * an answer and local fields.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiaryCBTBean extends BaseBean {

    @SerializedName("CBT")
    public List<CBTDTO> cBT;

    public static class CBTDTO {
        /**
         * questionId : 0
         */

        @SerializedName("questionId")
        public int questionId;
        @SerializedName("nextId")
        public int nextId;
        @SerializedName("eventTag")
        public ArrayList<String> eventTag;

        /**
         * Declared Object, so Gson fills it with whatever shape arrives (String, Double, a List or
         * a Map); callers must check the type.
         */
        @SerializedName("answerContent")
        public Object answerContent;
        public int feelingNumber;
        public String diary;
        public boolean isend;
    }
}

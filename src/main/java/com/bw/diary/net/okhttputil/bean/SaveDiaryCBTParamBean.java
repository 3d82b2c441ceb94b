/*
 * Groups Serializable parameter holders that each carry a diaryId. Every holder except ParamA also
 * names a questionId, and they differ only in how the answer is typed.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class SaveDiaryCBTParamBean {

    public static class ParamA implements Serializable {
        public String diaryId;
    }

    public static class ParamB implements Serializable {
        public String diaryId;
        public String questionId;
        /**
         * Answers here are a list of strings, whereas ParamC and ParamF hold one int.
         */
        public List<String> questionAnswer;
    }

    public static class ParamC implements Serializable {
        public String diaryId;
        public String questionId;
        public int questionAnswer;
    }

    public static class ParamD implements Serializable {
        public String diaryId;
        public String questionId;
    }

    public static class ParamF implements Serializable {
        public String diaryId;
        public String questionId;
        public int questionAnswer;
    }
}

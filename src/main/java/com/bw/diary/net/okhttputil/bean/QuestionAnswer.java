/*
 * Write-only holder: every field has a setter but no getter, so its values are read back only by
 * reflection. QuestionAnswerBean follows the same pattern.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuestionAnswer {

    private String evaluateId;
    private String questionId;
    private List<QuestionAnswerBean> questionAnswer;

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionAnswer(List<QuestionAnswerBean> questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public static class QuestionAnswerBean {

        private String id;
        /**
         * A primitive boolean, so an entry never given setState carries false rather than null.
         */
        private boolean state;

        public void setId(String id) {
            this.id = id;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}

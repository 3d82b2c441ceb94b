/*
 * Holds a code plus two parts: an EvaluateResultBean with a title, content and completion time,
 * and a QuestionBean with the current question and its answer choices. Either part may be null,
 * and nothing here ensures that only one of them is set.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EvaluateQuestionBean {

    private int code;
    private EvaluateResultBean evaluateResult;
    private QuestionBean question;

    public int getCode() {
        return code;
    }

    public EvaluateResultBean getEvaluateResult() {
        return evaluateResult;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public static class EvaluateResultBean {

        private String title;
        private String content;
        private String completeTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCompleteTime() {
            return completeTime;
        }
    }

    public static class QuestionBean {

        private List<ChooseBean> choose;
        /**
         * This inner question is reached as getQuestion().getQuestion(), because the outer field
         * and this one share a name.
         */
        private QuestionBeanX question;

        public List<ChooseBean> getChoose() {
            return choose;
        }

        public QuestionBeanX getQuestion() {
            return question;
        }

        public static class ChooseBean {

            /**
             * Choice ids are strings, independent of the int question index.
             */
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class QuestionBeanX {

            /**
             * questionIdx and questionTotal default to 0 when unassigned, and the class does not
             * check that the index lies within the total.
             */
            private int questionIdx;
            private int questionTotal;
            private String title;
            private String questionId;

            public int getQuestionIdx() {
                return questionIdx;
            }

            public int getQuestionTotal() {
                return questionTotal;
            }

            public String getTitle() {
                return title;
            }

            public String getQuestionId() {
                return questionId;
            }
        }
    }
}

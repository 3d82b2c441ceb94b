/*
 * Holds content text and a list of subjects, each with its own text and a list of options. Only an
 * option's check flag can change after the bean is filled, through setCheck.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class HowWriteBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Subjects then options form two nested lists, and either list can be null.
         */
        private List<SubjectBean> subject;
        private String content;

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public static class SubjectBean {

            private String subjectContent;
            private List<OptionsBean> options;

            public String getSubjectContent() {
                return subjectContent;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public static class OptionsBean {

                private String optionShort;
                private String optionContent;
                /**
                 * Defaults to false, and each option keeps its own flag; this class does not clear
                 * the other options when one is set.
                 */
                private boolean check;

                public String getOptionShort() {
                    return optionShort;
                }

                public String getOptionContent() {
                    return optionContent;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}

/*
 * Wraps one consultant's profile. Unlike most beans here it has no code field, only a nested
 * ConsultantBean with personal text fields, a List of fields, an id, and int online and collected
 * values. collected alone has a setter, so it can be changed on the loaded object. The nested
 * ConsultantBean shares its simple name with the top-level ConsultantBean, so imports must pick
 * the right one.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultantByIdBean {

    private ConsultantBean consultant;

    public ConsultantBean getConsultant() {
        return consultant;
    }

    public static class ConsultantBean {

        private String name;
        private String gender;
        /**
         * age and workYears are Strings, so they need parsing before numeric use.
         */
        private String age;
        private String qualification;
        private String workYears;
        private String caseTime;
        private String training;
        private String signature;
        private String imageBig;
        private List<String> fields;
        private String id;
        private int online;
        private int collected;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getQualification() {
            return qualification;
        }

        public String getWorkYears() {
            return workYears;
        }

        public String getCaseTime() {
            return caseTime;
        }

        public String getTraining() {
            return training;
        }

        public String getSignature() {
            return signature;
        }

        public String getImageBig() {
            return imageBig;
        }

        public List<String> getFields() {
            return fields;
        }

        public String getId() {
            return id;
        }

        public int getOnline() {
            return online;
        }

        public int getCollected() {
            return collected;
        }

        /**
         * The only mutator here; online and the other fields stay as loaded.
         */
        public void setCollected(int collected) {
            this.collected = collected;
        }
    }
}

/*
 * Holds a full consultant profile: a code and a DataBean with text fields, prices, lists and
 * nested evaluations, plus the Evaluations type for those reviews. Every class in the file
 * implements Serializable, so a whole instance and its nested evaluations can go through Java
 * serialization together. DataBean mixes styles: some fields are private with getters, and others
 * are public and read directly. There are no setters, so no method here changes a loaded value.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ConsultantDetailBean implements Serializable {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each review has an anonymity flag, a user, a CacsiBean holding an id, content text and a
     * tags array, all as public fields.
     */
    public static class Evaluations implements Serializable {

        /**
         * The class does not choose between user and user.anonymous based on this flag; whoever
         * reads it makes that choice.
         */
        public boolean is_anonymous;
        public UserBean user;
        public CacsiBean cacsi;
        public String content;
        public String[] tags;

        /**
         * Nested user data is reached by chaining public fields, for example
         * user.head_widget.widget, and any link in the chain may be null.
         */
        public static class UserBean implements Serializable {

            public AnonymousBean anonymous;
            public String avatar;
            public String name;
            public Head_widgetBean head_widget;

            public static class AnonymousBean implements Serializable {

                public String avatar;
                public String name;
            }

            public static class Head_widgetBean implements Serializable {

                public String widget;
            }
        }

        public static class CacsiBean implements Serializable {

            public String id;
        }
    }

    public static class DataBean implements Serializable {

        private String imageBig;
        private String name;
        private String helpBase;
        private String basePrice;
        private String caseBase;
        private String experience;
        private String qualification;
        private String rank;
        private String academics;
        private String vitae;
        /**
         * Each list entry is a String-to-String map rather than a typed object, so the reader must
         * know the keys.
         */
        private List<Map<String, String>> fields;
        private String training;
        private List<String> methods;
        private String cid;
        private String vipPrice;
        private String perPrice;
        /**
         * From here on, several fields are public with no getter, so they are read, and can be
         * written, directly.
         */
        public String status;
        public List<String> messages;
        public List<String> offline_messages;
        public String listenerBase;
        public String rpr;
        public String gender;
        public String age;
        public String role;
        public String feedback;
        public String responsivity;
        public String content;
        /**
         * Private with a getter, while voice_gif next to it is public.
         */
        private String voice;
        public String voice_gif;
        public boolean is_unused_order;
        public String conqva;
        private String image;
        private String signature;
        private String intro;
        private String education;
        private String consultTime;
        private String voiceSize;
        private String workYear;
        /**
         * A List of Integer, so unboxing a null entry to int throws NullPointerException.
         */
        private List<Integer> days;
        public String[] shareFields;
        public String avatar;
        public String price;
        public String times;
        public String listenership;
        /**
         * Holds Evaluations objects, each of which is serializable along with this bean.
         */
        public List<Evaluations> evaluations;
        /**
         * A private boolean read through isVip; like first, it defaults to false.
         */
        private boolean vip;
        private boolean first;

        public String getImageBig() {
            return imageBig;
        }

        public String getName() {
            return name;
        }

        public String getHelpBase() {
            return helpBase;
        }

        public String getBasePrice() {
            return basePrice;
        }

        public String getCaseBase() {
            return caseBase;
        }

        public String getExperience() {
            return experience;
        }

        public String getQualification() {
            return qualification;
        }

        public String getRank() {
            return rank;
        }

        public String getAcademics() {
            return academics;
        }

        public String getVitae() {
            return vitae;
        }

        public List<Map<String, String>> getFields() {
            return fields;
        }

        public String getTraining() {
            return training;
        }

        public List<String> getMethods() {
            return methods;
        }

        public String getCid() {
            return cid;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public String getPerPrice() {
            return perPrice;
        }

        public String getVoice() {
            return voice;
        }

        public String getImage() {
            return image;
        }

        public String getSignature() {
            return signature;
        }

        public String getIntro() {
            return intro;
        }

        public String getEducation() {
            return education;
        }

        public String getConsultTime() {
            return consultTime;
        }

        public String getVoiceSize() {
            return voiceSize;
        }

        public String getWorkYear() {
            return workYear;
        }

        public List<Integer> getDays() {
            return days;
        }

        public boolean isVip() {
            return vip;
        }

        public boolean isFirst() {
            return first;
        }
    }
}

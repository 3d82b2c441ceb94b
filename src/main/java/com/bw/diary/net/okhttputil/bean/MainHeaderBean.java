/*
 * Decodes a response whose data gathers several sections: growth groups, a single group card, a
 * consult card, group lists, a pourout card, a training camp, free groups and questionnaires. Each
 * section is one of the static classes declared below. Only result, code, errormsg and data carry
 * @SerializedName, so Gson matches every other JSON key to its field name, and the names keep the
 * underscores of the keys. Nearly every value, including ids, counts, status and most isJoined
 * flags, is a String, which leaves number parsing to the caller.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainHeaderBean implements Serializable{


    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("data")
    public DataHeader data;

    /**
     * Holds one field per section. Any section absent from the JSON stays null, so readers must
     * check before use.
     */
    public static class DataHeader implements Serializable {

        public List<Growth_group> growth_group;
        public Group group;
        public Consult consult;
        public List<Groups> groups;
        public Pourout pourout;
        public Training_camp training_camp;
        public List<Free_group> free_group;
        public List<Questionnaire> questionnaire;
    }

        /**
         * Groups and Free_group share most of their fields. Free_group adds singlePrice and
         * profile, and both nest a Background and a Consultant.
         */
        public static class Groups implements Serializable {

            public Background background;

            public Consultant consultant;

            public String id;
            public String timeStr;
            public String status;
            public String isJoined;
            public String name;
            public String title;
            public String startdt;
            public String imageLink;
            public String roomType;
            public String onlineMemberNum;
            public String onlookerNum;
            public String icon;
            public String sub_title;
            /**
             * avatars is a String array. An empty JSON array gives length 0, while a missing key
             * gives null.
             */
            public String[] avatars;


        }

        public static class Background implements Serializable {

            public String pic_bg;
            public String pic;
            public String color;
        }

        public static class Growth_group implements Serializable {

            public Consultant consultant;
            public String id;
            public String isJoined;
            public String name;
            public String parent_id;
            public String status;
        }
        /**
         * Wraps a title, an icon and an explain string around a single Free_group object. This
         * object is distinct from the free_group list held in DataHeader.
         */
        public static class Group implements Serializable {

            public String title;
            public String icon;
            public String explain;
            public Free_group free_group;
        }
        public static class Consult implements Serializable {

            public String pic;
            public String gif;
            public String icon;
            public String explain;
            public String title;
        }

        /**
         * Adds a user string beyond the fields of GroupDataBean.Consultant. The two are separate
         * types and cannot be assigned to each other.
         */
        public static class Consultant implements Serializable {
            public String name;
            public String qualification;
            public String image;
            public String user;
        }

        public static class Pourout implements Serializable {

            public String pic;
            public String gif;
            public List<Consultants> consultants;
        }

        /**
         * Keeps messages and offline_messages as ArrayList<String>, and keeps price, age and
         * number as strings as sent.
         */
        public static class Consultants implements Serializable {

            public String status;
            public String role;
            public String name;
            public String gender;
            public String age;
            public String cid;
            public String avatar;
            public String voice;
            public String voice_gif;
            public String price;
            public String listenerBase;
            public String number;
            public ArrayList<String> messages;
            public ArrayList<String> offline_messages;
        }

        /**
         * isJoined is a boolean here, while the other sections keep isJoined as a String, so the
         * two must be read differently.
         */
        public static class Training_camp implements Serializable {

            public String pic;
            public String gif;
            public String icon;
            public boolean isJoined;
            public String status;
            public String detail;
            public String id;
            public String price;
            public String ticketNum;
        }

        public static class Free_group implements Serializable {

            public Background background;
            public String id;
            public String timeStr;
            public String status;
            public String isJoined;
            public String name;
            public String title;
            public String startdt;
            public String imageLink;
            public String roomType;
            public String onlineMemberNum;
            public String onlookerNum;
            public String singlePrice;
            public String icon;
            public String sub_title;
            public String[] avatars;
            public Consultant consultant;
            public String profile;

        }

        public static class Questionnaire implements Serializable {

            public String qid;
            public String name;
            public String imageLink;
        }

}

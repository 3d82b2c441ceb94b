/*
 * Maps a group note response. Gson fills the public fields, which also have getters and setters,
 * from the keys in each @SerializedName. DataDTO holds topic and utterance text, a strength
 * heading, a vote, and lists of choices and questions, and each option list decodes into its own
 * nested type. Every nested type implements Serializable, so the decoded tree can be passed on
 * through Java serialization.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupNoteBean implements Serializable {


    /**
     * The fields are public and also exposed through accessors, so code that reads either way sees
     * the same value.
     */
    @SerializedName("result")
    public boolean result;
    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("data")
    public DataDTO data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {


        @SerializedName("strength")
        public Strength strength;


        @SerializedName("vote")
        public Vote vote;

        @SerializedName("topic")
        public String topic;
        @SerializedName("utterance")
        public String utterance;
        @SerializedName("choices")
        public List<Choices> choices;
        @SerializedName("questions")
        public List<Questions> questions;
        @SerializedName("groupId")
        public String groupId;
        @SerializedName("periods")
        public String periods;


        public static class Strength implements Serializable {

            @SerializedName("title")
            public String title;
            @SerializedName("sub_title")
            public String sub_title;
        }

        /**
         * Vote options decode into Contentstrength. That type is separate from ContentChoices and
         * Questions even though all three have the same id and option shape, so Java will not
         * assign one to another.
         */
        public static class Vote implements Serializable {

            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public List<Contentstrength> content;


        }
        public static class Contentstrength implements Serializable {


            @SerializedName("id")
            public String id;
            @SerializedName("option")
            public String option;



        }

        /**
         * Each choice carries a type string, a title and an id, with its options decoded as
         * ContentChoices.
         */
        public static class Choices implements Serializable {


            @SerializedName("type")
            public String type;
            @SerializedName("title")
            public String title;
            @SerializedName("id")
            public String id;
            @SerializedName("content")
            public List<ContentChoices> content;

        }
        public static class ContentChoices implements Serializable {


            @SerializedName("id")
            public String id;
            @SerializedName("option")
            public String option;



        }

        public static class Questions implements Serializable {

            @SerializedName("id")
            public String id;
            @SerializedName("option")
            public String option;

        }
    }
}

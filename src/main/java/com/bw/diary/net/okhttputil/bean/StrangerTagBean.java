/*
 * Holds a reply made of a code and three lists, one each of gender, age and tag entries. Every
 * entry pairs a name with an id or a tag string. The class offers getters only, and no code here
 * assigns any of the fields.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class StrangerTagBean {

    /**
     * Stays zero, and each list stays null, until something outside these getters fills them.
     */
    private int code;
    private List<GenderListBean> gender_list;
    private List<AgeListBean> age_list;
    private List<TagListBean> tag_list;

    public int getCode() {
        return code;
    }

    public List<GenderListBean> getGender_list() {
        return gender_list;
    }

    public List<AgeListBean> getAge_list() {
        return age_list;
    }

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public static class GenderListBean {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class AgeListBean {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public static class TagListBean {

        private String name;
        /**
         * Entries of this list carry a tag string where the gender and age entries carry an id.
         */
        private String tag;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }
    }
}

/*
 * Holds a code, two titled text blocks and a list of example letters, each with a title, content
 * and a create_at string. Only getters exist, so values arrive through reflective filling, and any
 * block absent in the data stays null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MakePenfriendBean {

    private int code;
    /**
     * Make_frinedsBean and Send_letter_whyBean both carry title and content, and
     * Send_letter_whyBean adds profile. They are still distinct types, so code written for one
     * cannot take the other.
     */
    private Make_frinedsBean make_frineds;
    private Send_letter_whyBean send_letter_why;
    private List<LetterExamplesBean> letter_examples;

    public int getCode() {
        return code;
    }

    public Make_frinedsBean getMake_frineds() {
        return make_frineds;
    }

    public Send_letter_whyBean getSend_letter_why() {
        return send_letter_why;
    }

    public List<LetterExamplesBean> getLetter_examples() {
        return letter_examples;
    }

    public static class LetterExamplesBean {

        private String title;
        /**
         * create_at is a String, so ordering examples by time needs parsing.
         */
        private String create_at;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Make_frinedsBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Send_letter_whyBean {

        private String title;
        private String content;
        private String profile;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getProfile() {
            return profile;
        }
    }
}

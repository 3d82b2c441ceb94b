/*
 * Holds a status code and one summary whose num and words are both Strings, so counting or summing
 * them needs parsing.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserDiaryDataBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String num;
        private String words;

        public String getNum() {
            return num;
        }

        public String getWords() {
            return words;
        }
    }
}

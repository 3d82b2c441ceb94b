/*
 * Holds a status code and one fortune record with a name, text content and a star rating.
 */
package com.bw.diary.net.okhttputil.bean;

public class TarotBean {

    private FortuneBean fortune;
    private int code;

    public FortuneBean getFortune() {
        return fortune;
    }

    public int getCode() {
        return code;
    }

    public static class FortuneBean {

        private String name;
        private String content;
        /**
         * star is a float, so a fractional rating such as 3.5 keeps its half.
         */
        private float star;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public float getStar() {
            return star;
        }
    }
}

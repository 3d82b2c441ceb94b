/*
 * Models a nested response whose retdata carries an id, a name and five period blocks (year, week,
 * today, tomorrow, month), each a small bean of text fields. Every class keeps private fields
 * behind plain getters and setters, and none checks or transforms a value. Every class, nested
 * ones included, implements Serializable, which is what lets the whole tree go through Java
 * serialization; one nested type without it would make writing the root fail. Field names equal
 * the keys in the sample JSON in the comments, underscores included, so a parser that maps keys to
 * field names fills them directly, and renaming a field breaks that match. A key missing from the
 * data leaves its field at the Java default (null, 0 or false).
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class ConstellationBean implements Serializable {
    /**
     * code : 0
     * errormsg :
     * retdata : {"xz_astroid":8,"xz_astroname":"天蝎座","xz_year":{"xz_date":"2022","xz_money":"下半年易存积",
     * "xz_love":"单身者至月底脱单","xz_summary":"全年易存积，厄运不断，但也有贵人相助","xz_career":"升职升薪"},"xz_week":{"xz_date"
     * :"2022-06-12 ~ 2022-06-18","xz_love":"学会克制","xz_health":"多休息","xz_job":"迁移或升级","xz_money":"招财"},
     *
     * "xz_today":{"xz_love":"男桃花十足","xz_summary":"同样十足","xz_date":"2022-06-14","xz_color":"瓦灰色
     * ","xz_health":"小心中毒","xz_money":"有偏财，无正财","xz_career":"多错行","xz_presummary":"
     * 命遇贵人","xz_number":"4、15","xz_star":"★★★★"},"xz_tomorrow":{"xz_love":"容易感情爆发","xz_summary":"
     * 同样"
     * ,"xz_date":"2022-06-15","xz_color":"罂粟色","xz_health":"少磕碰","xz_money":"进财","xz_career":"多合作","xz_presummary":"学业有成","xz_number":"9、5","xz_star":"★★★"},"xz_month":{"xz_date":"2022年06月","xz_money":"入款财利","xz_love":"风险平平","xz_summary":"运势较为平顺","xz_health":"舒缓应对","xz_career":"名利双获"}}
     */
    private boolean result;
    /**
     * Stored as an int with no interpretation here; callers decide which codes count as success.
     */
    private int code;
    /**
     * Error text; null when never set, so check it before display.
     */
    private String errormsg;
    /**
     * Root of the nested payload; null until set or parsed, so check it before chains such as
     * getRetdata().getXz_today().
     */
    private RetdataBean retdata;

    /**
     * The getter uses the is prefix, the JavaBeans convention for a boolean property named result.
     */
    public boolean isResult() {
        return result;
    }

    /**
     * Setters here store the value as given, with no range or null checks.
     */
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

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean too.
     */
    public RetdataBean getRetdata() {
        return retdata;
    }

    /**
     * Replaces the whole payload; passing null clears it, after which getRetdata() returns null.
     */
    public void setRetdata(RetdataBean retdata) {
        this.retdata = retdata;
    }

    /**
     * Payload type; keeps one bean per period rather than flat fields, so each period can be null
     * independently of the others.
     */
    public static class RetdataBean implements Serializable {
        /**
         * xz_astroid : 8
         * xz_astroname : 天蝎座
         * xz_year : {"xz_date":"2022","xz_money":"下半年易存积","xz_love":"单身者至月底脱单","xz_summary":"全年易存积，厄运不断，但也有贵人相助","xz_career":"升职升薪"}
         * xz_week : {"xz_date":"2022-06-12 ~ 2022-06-18","xz_love":"学会克制","xz_health":"多休息","xz_job":"迁移或升级","xz_money":"招财"}
         * xz_today : {"xz_love":"男桃花十足","xz_summary":"同样十足","xz_date":"2022-06-14","xz_color":"瓦灰色","xz_health":"小心中毒","xz_money":"有偏财，无正财","xz_career":"多错行","xz_presummary":"命遇贵人","xz_number":"4、15","xz_star":"★★★★"}
         * xz_tomorrow : {"xz_love":"容易感情爆发","xz_summary":"同样","xz_date":"2022-06-15","xz_color":"罂粟色 ","xz_health":"少磕碰","xz_money":"进财","xz_career":"多合作","xz_presummary":"学业有成 ","xz_number":"9、5","xz_star":"★★★"}
         * xz_month : {"xz_date":"2022年06月","xz_money":"入款财利","xz_love":"风险平平","xz_summary":"运势较为平顺","xz_health":"舒缓应对","xz_career":"名利双获"}
         */
        private int xz_astroid;
        /**
         * xz_astroname sits beside the numeric xz_astroid; both come from the same payload and
         * nothing here checks that they agree.
         */
        private String xz_astroname;
        /**
         * Each of these five period fields has its own class even where the fields coincide (today
         * and tomorrow share all ten names), so an instance of one cannot be passed where the
         * other is expected.
         */
        private XzYearBean xz_year;
        private XzWeekBean xz_week;
        private XzTodayBean xz_today;
        private XzTomorrowBean xz_tomorrow;
        private XzMonthBean xz_month;

        /**
         * Returns 0 when the id was never set, which cannot be told apart from a real id of 0.
         */
        public int getXz_astroid() {
            return xz_astroid;
        }

        public void setXz_astroid(int xz_astroid) {
            this.xz_astroid = xz_astroid;
        }

        public String getXz_astroname() {
            return xz_astroname;
        }

        public void setXz_astroname(String xz_astroname) {
            this.xz_astroname = xz_astroname;
        }

        /**
         * Each period getter returns null when its block was absent, so check every block
         * separately rather than assuming one present block implies the rest.
         */
        public XzYearBean getXz_year() {
            return xz_year;
        }

        public void setXz_year(XzYearBean xz_year) {
            this.xz_year = xz_year;
        }

        public XzWeekBean getXz_week() {
            return xz_week;
        }

        public void setXz_week(XzWeekBean xz_week) {
            this.xz_week = xz_week;
        }

        public XzTodayBean getXz_today() {
            return xz_today;
        }

        public void setXz_today(XzTodayBean xz_today) {
            this.xz_today = xz_today;
        }

        public XzTomorrowBean getXz_tomorrow() {
            return xz_tomorrow;
        }

        public void setXz_tomorrow(XzTomorrowBean xz_tomorrow) {
            this.xz_tomorrow = xz_tomorrow;
        }

        public XzMonthBean getXz_month() {
            return xz_month;
        }

        public void setXz_month(XzMonthBean xz_month) {
            this.xz_month = xz_month;
        }

        /**
         * Year block with date, money, love, summary and career text; unlike the week and month
         * blocks it has no xz_health field.
         */
        public static class XzYearBean implements Serializable{
            /**
             * xz_date : 2022
             * xz_money : 下半年易存积
             * xz_love : 单身者至月底脱单
             * xz_summary : 全年易存积，厄运不断，但也有贵人相助
             * xz_career : 升职升薪
             */

            private String xz_date;
            private String xz_money;
            private String xz_love;
            private String xz_summary;
            private String xz_career;

            /**
             * xz_date is a String because its form differs per block in the sample (a bare year
             * here, a range for the week, a single day for today), so no single date parser fits
             * every block.
             */
            public String getXz_date() {
                return xz_date;
            }

            public void setXz_date(String xz_date) {
                this.xz_date = xz_date;
            }

            public String getXz_money() {
                return xz_money;
            }

            public void setXz_money(String xz_money) {
                this.xz_money = xz_money;
            }

            public String getXz_love() {
                return xz_love;
            }

            public void setXz_love(String xz_love) {
                this.xz_love = xz_love;
            }

            public String getXz_summary() {
                return xz_summary;
            }

            public void setXz_summary(String xz_summary) {
                this.xz_summary = xz_summary;
            }

            public String getXz_career() {
                return xz_career;
            }

            public void setXz_career(String xz_career) {
                this.xz_career = xz_career;
            }
        }

        /**
         * Week block; it is the only block with xz_job and it also carries xz_health.
         */
        public static class XzWeekBean  implements Serializable{
            /**
             * xz_date : 2022-06-12 ~ 2022-06-18
             * xz_love : 学会克制
             * xz_health : 多休息
             * xz_job : 迁移或升级
             * xz_money : 招财
             */

            private String xz_date;
            private String xz_love;
            private String xz_health;
            private String xz_job;
            private String xz_money;
            /**
             * Declared although the week sample has no such key, so for data shaped like that
             * sample getXz_career() returns null.
             */
            private String xz_career;

            public String getXz_date() {
                return xz_date;
            }

            public void setXz_date(String xz_date) {
                this.xz_date = xz_date;
            }

            public String getXz_money() {
                return xz_money;
            }

            public void setXz_money(String xz_money) {
                this.xz_money = xz_money;
            }

            public String getXz_career() {
                return xz_career;
            }

            public void setXz_career(String xz_career) {
                this.xz_career = xz_career;
            }

            public String getXz_love() {
                return xz_love;
            }

            public void setXz_love(String xz_love) {
                this.xz_love = xz_love;
            }

            public String getXz_health() {
                return xz_health;
            }

            public void setXz_health(String xz_health) {
                this.xz_health = xz_health;
            }

            /**
             * Only XzWeekBean declares xz_job; every other block has xz_career and no xz_job.
             */
            public String getXz_job() {
                return xz_job;
            }

            public void setXz_job(String xz_job) {
                this.xz_job = xz_job;
            }
        }

        /**
         * Today block; it has the same ten fields as XzTomorrowBean but is declared separately, so
         * a change to one must be repeated in the other to keep them alike.
         */
        public static class XzTodayBean  implements Serializable{
            /**
             * xz_love : 男桃花十足
             * xz_summary : 同样十足
             * xz_date : 2022-06-14
             * xz_color : 瓦灰色
             * xz_health : 小心中毒
             * xz_money : 有偏财，无正财
             * xz_career : 多错行
             * xz_presummary : 命遇贵人
             * xz_number : 4、15
             * xz_star : ★★★★
             */

            private String xz_love;
            /**
             * xz_summary and xz_presummary are separate keys and are stored independently of each
             * other.
             */
            private String xz_summary;
            private String xz_date;
            private String xz_color;
            private String xz_health;
            private String xz_money;
            private String xz_career;
            private String xz_presummary;
            /**
             * A String rather than a number: the sample value holds two numbers joined by a
             * separator, which an int field could not take.
             */
            private String xz_number;
            /**
             * Also a String; the sample fills it with repeated star characters, so four stars give
             * length() 4.
             */
            private String xz_star;

            public String getXz_date() {
                return xz_date;
            }

            public void setXz_date(String xz_date) {
                this.xz_date = xz_date;
            }

            public String getXz_presummary() {
                return xz_presummary;
            }

            public void setXz_presummary(String xz_presummary) {
                this.xz_presummary = xz_presummary;
            }

            public String getXz_star() {
                return xz_star;
            }

            public void setXz_star(String xz_star) {
                this.xz_star = xz_star;
            }

            public String getXz_color() {
                return xz_color;
            }

            public void setXz_color(String xz_color) {
                this.xz_color = xz_color;
            }

            public String getXz_number() {
                return xz_number;
            }

            public void setXz_number(String xz_number) {
                this.xz_number = xz_number;
            }

            public String getXz_summary() {
                return xz_summary;
            }

            public void setXz_summary(String xz_summary) {
                this.xz_summary = xz_summary;
            }

            public String getXz_money() {
                return xz_money;
            }

            public void setXz_money(String xz_money) {
                this.xz_money = xz_money;
            }

            public String getXz_career() {
                return xz_career;
            }

            public void setXz_career(String xz_career) {
                this.xz_career = xz_career;
            }

            public String getXz_love() {
                return xz_love;
            }

            public void setXz_love(String xz_love) {
                this.xz_love = xz_love;
            }

            public String getXz_health() {
                return xz_health;
            }

            public void setXz_health(String xz_health) {
                this.xz_health = xz_health;
            }
        }

        /**
         * Tomorrow block; mirrors XzTodayBean field for field and accessor for accessor.
         */
        public static class XzTomorrowBean  implements Serializable{
            /**
             * xz_love : 容易感情爆发
             * xz_summary : 同样
             * xz_date : 2022-06-15
             * xz_color : 罂粟色
             * xz_health : 少磕碰
             * xz_money : 进财
             * xz_career : 多合作
             * xz_presummary : 学业有成
             * xz_number : 9、5
             * xz_star : ★★★
             */

            private String xz_love;
            private String xz_summary;
            private String xz_date;
            private String xz_color;
            private String xz_health;
            private String xz_money;
            private String xz_career;
            private String xz_presummary;
            private String xz_number;
            private String xz_star;

            public String getXz_date() {
                return xz_date;
            }

            public void setXz_date(String xz_date) {
                this.xz_date = xz_date;
            }

            public String getXz_presummary() {
                return xz_presummary;
            }

            public void setXz_presummary(String xz_presummary) {
                this.xz_presummary = xz_presummary;
            }

            public String getXz_star() {
                return xz_star;
            }

            public void setXz_star(String xz_star) {
                this.xz_star = xz_star;
            }

            public String getXz_color() {
                return xz_color;
            }

            public void setXz_color(String xz_color) {
                this.xz_color = xz_color;
            }

            public String getXz_number() {
                return xz_number;
            }

            public void setXz_number(String xz_number) {
                this.xz_number = xz_number;
            }

            public String getXz_summary() {
                return xz_summary;
            }

            public void setXz_summary(String xz_summary) {
                this.xz_summary = xz_summary;
            }

            public String getXz_money() {
                return xz_money;
            }

            public void setXz_money(String xz_money) {
                this.xz_money = xz_money;
            }

            public String getXz_career() {
                return xz_career;
            }

            public void setXz_career(String xz_career) {
                this.xz_career = xz_career;
            }

            public String getXz_love() {
                return xz_love;
            }

            public void setXz_love(String xz_love) {
                this.xz_love = xz_love;
            }

            public String getXz_health() {
                return xz_health;
            }

            public void setXz_health(String xz_health) {
                this.xz_health = xz_health;
            }
        }

        /**
         * Month block; like the year block plus xz_health, and without xz_job.
         */
        public static class XzMonthBean  implements Serializable{
            /**
             * xz_date : 2022年06月
             * xz_money : 入款财利
             * xz_love : 风险平平
             * xz_summary : 运势较为平顺
             * xz_health : 舒缓应对
             * xz_career : 名利双获
             */

            private String xz_date;
            private String xz_money;
            private String xz_love;
            private String xz_summary;
            private String xz_health;
            private String xz_career;

            public String getXz_date() {
                return xz_date;
            }

            public void setXz_date(String xz_date) {
                this.xz_date = xz_date;
            }

            public String getXz_summary() {
                return xz_summary;
            }

            public void setXz_summary(String xz_summary) {
                this.xz_summary = xz_summary;
            }

            public String getXz_money() {
                return xz_money;
            }

            public void setXz_money(String xz_money) {
                this.xz_money = xz_money;
            }

            public String getXz_career() {
                return xz_career;
            }

            public void setXz_career(String xz_career) {
                this.xz_career = xz_career;
            }

            public String getXz_love() {
                return xz_love;
            }

            public void setXz_love(String xz_love) {
                this.xz_love = xz_love;
            }

            public String getXz_health() {
                return xz_health;
            }

            public void setXz_health(String xz_health) {
                this.xz_health = xz_health;
            }
        }
    }
}

/*
 * Groups two course summary shapes under DataDTO. Neither the outer class nor DataDTO declares
 * fields, so they serve only as namespaces for PublicCourseDTO and VedioCourseDTO.
 */
package com.bw.diary.net.okhttputil.bean;

public class CourseIndexBean {

    public static class DataDTO {

        /**
         * learnerNum and sectionNum are strings and must be parsed before any arithmetic. price is
         * an int, unlike the double prices in CourseDetailBean.
         */
        public static class PublicCourseDTO {

            private String name;
            private String learnerNum;
            private String sectionNum;
            private String icon;
            private int price;
            private String id;

            public String getName() {
                return name;
            }

            public String getLearnerNum() {
                return learnerNum;
            }

            public String getSectionNum() {
                return sectionNum;
            }

            public String getIcon() {
                return icon;
            }

            public int getPrice() {
                return price;
            }

            public String getId() {
                return id;
            }
        }

        /**
         * This class shares name, learnerNum, price, icon and id with PublicCourseDTO but has an
         * int series in place of sectionNum. The two classes have no common supertype, so code
         * that handles both must treat them separately.
         */
        public static class VedioCourseDTO {

            private String name;
            private String learnerNum;
            private int price;
            private String icon;
            private int series;
            private String id;

            public String getName() {
                return name;
            }

            public String getLearnerNum() {
                return learnerNum;
            }

            public int getPrice() {
                return price;
            }

            public String getIcon() {
                return icon;
            }

            public int getSeries() {
                return series;
            }

            public String getId() {
                return id;
            }
        }
    }
}

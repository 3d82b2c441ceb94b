package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

/**
 * Serves only as a container for two nested Serializable types: a consultant profile with a nested
 * cost, and a consult example with a nested commenter. The outer class has no fields and is not
 * Serializable itself. The nested classes are static, so they need no outer instance and can be
 * created and passed around on their own.
 */
public class ConsultBean {

    /**
     * Implements Serializable, and so does its nested CostBean. Every non-transient field
     * reachable from an instance must be serializable for Java serialization to succeed.
     */
    public static class ConsultantProfilesBean implements Serializable {

        private String avatar;
        private String name;
        private CostBean cost;
        private String mobile;
        private String profile;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public CostBean getCost() {
            return cost;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProfile() {
            return profile;
        }

        /**
         * Mixes an int discount with String amounts, so costNums and discountCost need parsing
         * before arithmetic.
         */
        public static class CostBean implements Serializable {

            private int discount;
            private String costNums;
            private String name;
            private String discountCost;

            public int getDiscount() {
                return discount;
            }

            public String getCostNums() {
                return costNums;
            }

            public String getName() {
                return name;
            }

            public String getDiscountCost() {
                return discountCost;
            }
        }
    }

    public static class ConsultExampleBean implements Serializable {

        private String title;
        private String content;
        private Comment_byBean comment_by;
        private String comment;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public Comment_byBean getComment_by() {
            return comment_by;
        }

        public String getComment() {
            return comment;
        }

        public String getId() {
            return id;
        }

        /**
         * Must stay Serializable because ConsultExampleBean holds it in a field.
         */
        public static class Comment_byBean implements Serializable {

            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}

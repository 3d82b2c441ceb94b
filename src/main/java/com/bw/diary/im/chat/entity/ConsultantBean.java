/*
 * A code plus one consultant record: prices, profile text, an optional order and an ordered value.
 * No constructor or setter assigns any field, so values stay at Java defaults (0, null) unless
 * written by reflection.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class ConsultantBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        /**
         * These are boxed Doubles, so an element may be null, and unboxing it into a double
         * throws.
         */
        private List<Double> prices;
        private String image;
        private String discount;
        private String name;
        private String id;
        private String evaluateId;
        /**
         * Inside DataBean this name means the nested OrderBean below, not the package's top-level
         * OrderBean class.
         */
        private OrderBean order;
        private String helpCount;
        /**
         * Counts such as helpCount and workYears are kept as text and need parsing before any
         * arithmetic.
         */
        private String workYears;
        private String online;
        private String remark;
        /**
         * An int rather than a boolean; it is 0 when never set.
         */
        private int isOrdered;

        public List<Double> getPrices() {
            return prices;
        }

        public String getImage() {
            return image;
        }

        public String getDiscount() {
            return discount;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getEvaluateId() {
            return evaluateId;
        }

        public OrderBean getOrder() {
            return order;
        }

        public String getHelpCount() {
            return helpCount;
        }

        public String getWorkYears() {
            return workYears;
        }

        public String getOnline() {
            return online;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsOrdered() {
            return isOrdered;
        }

        public static class OrderBean {

            private String times;
            private String order_id;
            private int state;
            private int restSeconds;

            public String getTimes() {
                return times;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getState() {
                return state;
            }

            public int getRestSeconds() {
                return restSeconds;
            }
        }
    }
}

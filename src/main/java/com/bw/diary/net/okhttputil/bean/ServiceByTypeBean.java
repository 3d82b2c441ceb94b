/*
 * Holds an int code and one DataBean whose only field is a list of PricesBean entries. Each entry
 * pairs a string price and unit with an int num, a name and a list of Integer giftBox values.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ServiceByTypeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PricesBean> prices;

        public List<PricesBean> getPrices() {
            return prices;
        }

        public static class PricesBean {

            private String id;
            /**
             * price is a string while num is an int, so price must be parsed before any arithmetic
             * with num.
             */
            private String price;
            private String unit;
            private int num;
            private String name;
            /**
             * Boxed Integer elements can be null, and unboxing a null one into an int throws
             * NullPointerException; the list itself is null when absent.
             */
            private List<Integer> giftBox;

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }

            public int getNum() {
                return num;
            }

            public String getName() {
                return name;
            }

            public List<Integer> getGiftBox() {
                return giftBox;
            }
        }
    }
}

/*
 * Holds an int code behind a getter and a list of Products whose fields are all public and read
 * directly.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ProductsBean {

    private int code;
    private List<Products> data;

    public int getCode() {
        return code;
    }

    public List<Products> getData() {
        return data;
    }

    public static class Products {

        public String icon;
        public String name;
        public String brief;
        public String mode;
        public String price;
        /**
         * The only float field; ticketNum defaults to 0.0 and isBook to false when absent, while
         * price and priceOP stay strings.
         */
        public float ticketNum;
        public String priceOP;
        public boolean isBook;
        public String id;
    }
}

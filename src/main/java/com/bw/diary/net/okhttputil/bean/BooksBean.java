/*
 * Reply with a code and a list of books read through public fields. Prices and discount are
 * strings here, while BooksDetailsBean holds its prices as doubles.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class BooksBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        public String id;
        public String bookIcon;
        public String name;
        public String brief;
        public String bookPrice;
        public String bookOP;
        public String discount;
    }
}

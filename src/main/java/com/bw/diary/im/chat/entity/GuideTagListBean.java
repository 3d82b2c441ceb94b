/*
 * A two-level tag list: a code, then named groups (DataDTO), each holding rows of id and name.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class GuideTagListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Either list stays null if never filled, so check before iterating rows or data.
         */
        private List<RowsDTO> rows;
        private String name;

        public List<RowsDTO> getRows() {
            return rows;
        }

        public String getName() {
            return name;
        }

        public static class RowsDTO {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

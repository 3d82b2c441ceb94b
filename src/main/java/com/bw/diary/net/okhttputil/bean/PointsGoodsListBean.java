/*
 * Holds an int code and a list of DataDTO entries, each with an int type, string pic, id, name and
 * points, and an int isAble. Getters return fields as stored.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PointsGoodsListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private int type;
        private String pic;
        private String id;
        private String name;
        /**
         * points is a string, so comparing it with a number means parsing first; isAble is an int,
         * where an absent value reads as 0.
         */
        private String points;
        private int isAble;

        public int getType() {
            return type;
        }

        public String getPic() {
            return pic;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPoints() {
            return points;
        }

        public int getIsAble() {
            return isAble;
        }
    }
}

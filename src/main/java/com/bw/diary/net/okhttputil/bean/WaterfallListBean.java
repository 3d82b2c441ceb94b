/*
 * Only the nested DataBeanX carries values: a picture, titles, an int type, a vedio string, a
 * count, an icon and a nested DataBean holding one id. The outer class has no fields.
 */
package com.bw.diary.net.okhttputil.bean;

public class WaterfallListBean {

    public static class DataBeanX {

        private String pic;
        private String title;
        private String subTitle;
        /**
         * type is the only int and reads 0 when unset; data may be null, so getData().getId()
         * needs a check.
         */
        private int type;
        private DataBean data;
        private String vedio;
        private String num;
        private String icon;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public String getVedio() {
            return vedio;
        }

        public String getNum() {
            return num;
        }

        public String getIcon() {
            return icon;
        }

        public static class DataBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

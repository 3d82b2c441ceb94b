/*
 * The outer class has no fields or methods of its own and only scopes the nested DataBean and its
 * ItemsBean. DataBean carries strings, a locked flag and a list of ItemsBean, each with an int
 * type, a key and a name. Nothing has setters, so values come only through reflection.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PlanTasklistBean {

    public static class DataBean {

        private String bgPic;
        private String title;
        private String time;
        private List<ItemsBean> items;
        /**
         * Defaults to false when not supplied.
         */
        private boolean locked;

        public String getBgPic() {
            return bgPic;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public boolean isLocked() {
            return locked;
        }

        public static class ItemsBean {

            private int type;
            private String key;
            private String name;

            public int getType() {
                return type;
            }

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }
        }
    }
}

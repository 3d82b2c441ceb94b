package com.bw.diary.net.okhttputil.bean;

import java.util.List;

/**
 * Reply with a code and a two-level list: tag groups, each with a name and a list of items that
 * carry only a name.
 */
public class AllTabBean {

    private int code;
    private List<TagsBean> tags;

    public int getCode() {
        return code;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {

        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Nested inside TagsBean, so it is referred to as AllTabBean.TagsBean.ItemsBean.
         */
        public static class ItemsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

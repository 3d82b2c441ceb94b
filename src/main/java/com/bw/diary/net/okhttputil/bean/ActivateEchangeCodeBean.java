/*
 * Reply with a plan (id, background image, name) and a list of DataBean entries, each with price
 * and unit as text, a name, intro lines and an int type. Unlike most sibling beans, it has no code
 * field.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class ActivateEchangeCodeBean {

    private PlanBean plan;
    private List<DataBean> data;

    public PlanBean getPlan() {
        return plan;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PlanBean {

        private String id;
        private String bgImage;
        private String name;

        public String getId() {
            return id;
        }

        public String getBgImage() {
            return bgImage;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Serializable, so an entry can be put in a Bundle whole. This works only if the intro list is
     * itself a serializable list at runtime.
     */
    public static class DataBean implements Serializable {

        private String price;
        private String unit;
        private String name;
        private List<String> intro;
        private int type;

        /**
         * Price is kept as text as received, not as a number.
         */
        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getName() {
            return name;
        }

        public List<String> getIntro() {
            return intro;
        }

        public int getType() {
            return type;
        }
    }
}

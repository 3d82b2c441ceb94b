/*
 * Holds a code and a list of pictures, each with a show flag. The flag alone has a setter, so it
 * can change after reflective filling; it starts false.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MeditationPicListBean {

    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String pic;
        private boolean show;

        public String getPic() {
            return pic;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

/*
 * Keeps code and data private behind getters, beside public isDone, loadGif and isvip fields read
 * directly. DataDTO and Options are marked Serializable, so Java object serialization accepts them
 * as long as the lists they hold are serializable too.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean {

    private int code;
    private List<DataDTO> data;
    public boolean isDone;
    public String loadGif;
    public boolean isvip;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        public String title;
        public List<Options> options;
        public String type;
        /**
         * An array, unlike options, which is a List.
         */
        public String[] icons;
        public String id;
    }

    public static class Options implements Serializable {

        public String id;
        public String option;
    }
}

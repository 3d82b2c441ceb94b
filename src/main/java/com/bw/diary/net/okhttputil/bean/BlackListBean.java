/*
 * Reply with a code and a list of entries, each an id, a name and an avatar.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class BlackListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String avatar;
        private String name;
        /**
         * The id is kept as text.
         */
        private String id;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}

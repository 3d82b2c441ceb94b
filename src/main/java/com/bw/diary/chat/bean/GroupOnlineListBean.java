/*
 * Holds a status code, a list of online members and a total count given as text. Each member
 * carries mobile, avatar, name, an integer role and an integer mic state. Only the mic state can
 * change after loading.
 */
package com.bw.diary.chat.bean;

import java.util.List;

public class GroupOnlineListBean {

    private int code;
    private List<DataDTO> data;
    /**
     * The total is a string, so it needs parsing before numeric use and is not derived from the
     * size of data.
     */
    private String total;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public String getTotal() {
        return total;
    }

    public static class DataDTO {

        private String mobile;
        private String avatar;
        private String name;
        private int role;
        private int openMic;

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        public int getOpenMic() {
            return openMic;
        }

        /**
         * Lets the shown mic state of one member be updated without reloading the list.
         */
        public void setOpenMic(int openMic) {
            this.openMic = openMic;
        }
    }
}

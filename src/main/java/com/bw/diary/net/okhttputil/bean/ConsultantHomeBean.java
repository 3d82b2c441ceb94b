/*
 * Holds a code and a list of consultant entries. Each entry has voice and avatar links, names,
 * prices, status text, message lists and a fields array. The outer class is not Serializable but
 * DataDTO is, so only single entries, not the whole response, can go through Java serialization.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultantHomeBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private String voice;
        private String name;
        private String services;
        private String content;
        private String listenerBase;
        private String rpr;
        private String feedback;
        private String original_price;
        /**
         * Read through isIs_sale; original_price and price are both Strings kept side by side.
         */
        private boolean is_sale;
        private String gender;
        private String role;
        private String age;
        private String voice_gif;
        private String avatar;
        private String cid;
        private String status;
        /**
         * Declared as ArrayList rather than List. ArrayList is Serializable, which keeps DataDTO
         * serializable.
         */
        private ArrayList<String> messages;
        private ArrayList<String> offline_messages;
        private String price;
        private String times;
        /**
         * A status text kept next to the raw status String; nothing here derives one from the
         * other.
         */
        private String statusStr;
        private String[] fields;

        public String getVoice() {
            return voice;
        }

        public String getName() {
            return name;
        }

        public String getServices() {
            return services;
        }

        public String getContent() {
            return content;
        }

        public String getListenerBase() {
            return listenerBase;
        }

        public String getRpr() {
            return rpr;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public boolean isIs_sale() {
            return is_sale;
        }

        public String getGender() {
            return gender;
        }

        public String getRole() {
            return role;
        }

        public String getAge() {
            return age;
        }

        public String getVoice_gif() {
            return voice_gif;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCid() {
            return cid;
        }

        public String getStatus() {
            return status;
        }

        public ArrayList<String> getMessages() {
            return messages;
        }

        public ArrayList<String> getOffline_messages() {
            return offline_messages;
        }

        public String getPrice() {
            return price;
        }

        public String getTimes() {
            return times;
        }

        public String getStatusStr() {
            return statusStr;
        }

        /**
         * Returns the stored array itself, so changes made by a caller show up in this entry.
         */
        public String[] getFields() {
            return fields;
        }
    }
}

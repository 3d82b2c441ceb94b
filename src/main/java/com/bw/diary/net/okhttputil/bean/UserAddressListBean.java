/*
 * Holds a status code and a Gson-decoded list of addresses, each with contact and region strings
 * plus a default flag. Each address implements Serializable and holds only Strings and a boolean,
 * so it can go through Java serialization on its own.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserAddressListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private String name;
        private String telephone;
        private String detail;
        private String id;
        private String province;
        private String city;
        private String region;
        /**
         * default is a Java keyword and cannot name a field. Gson therefore maps the key default,
         * or isDefault as an alternate, onto isDefault, and writes it back out as default.
         */
        @SerializedName(value = "default", alternate = "isDefault")
        private boolean isDefault;

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public boolean isDefault() {
            return isDefault;
        }

        /**
         * Only assigns the in-memory flag; nothing in this class sends the change anywhere.
         */
        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}

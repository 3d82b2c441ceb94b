/*
 * Reply with a code and one address record: contact name, telephone, province, city, region,
 * detail and a default flag. Fields have getters only.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

public class AddressByIdBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String detail;
        private String name;
        private String telephone;
        private String province;
        private String city;
        private String region;
        /**
         * Gson fills this from the key "default", which is a Java keyword and cannot be a field
         * name, or from "isDefault". If both keys appear, the last one read wins. If neither
         * appears, the flag stays false.
         */
        @SerializedName(value = "default", alternate = "isDefault")
        private boolean isDefault;

        public String getDetail() {
            return detail;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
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
    }
}

/*
 * Holds a location lookup reply: a status, a message, and a result with a location map, an IP
 * string and address details from nation down to district and adcode.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.HashMap;

public class LoctionBean implements Serializable {
    public int status;
    public LoctionBean2 result;
    public String  message;

    public class LoctionBean2{
        /**
         * This is a string-to-string map, so callers that need numbers from it must parse the
         * values themselves.
         */
        public HashMap<String,String> location;
        public LoctionBean3 ad_info;
        public String ip;

    }

    public class LoctionBean3{
        public String nation;
        public String province;
        public String city;
        public String district;
        public String adcode;

    }
}

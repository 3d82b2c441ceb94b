/*
 * Holds a response whose informedConsent carries a message and the receiver's profile; birthday is
 * Object, so its runtime type follows whatever JSON value arrives.
 */
package com.bw.diary.net.okhttputil.bean;

public class EmailInformedBean {

    public boolean result;
    public int code;
    public String errormsg;
    public InformedConsentBean informedConsent;

    public static class InformedConsentBean {

        public InformedReceiverBean informedReceiver;
        public String message;

        public static class InformedReceiverBean {

            public String avatar;
            public Object birthday;
            public boolean birthdaySecrecy;
            public String gender;
            public String mobile;
            public String name;
            public String wechat;
        }
    }
}

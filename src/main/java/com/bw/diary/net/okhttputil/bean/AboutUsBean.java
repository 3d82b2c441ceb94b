/*
 * Response with a nested aboutus object holding aboutUsLink, plus BaseBean status.
 */
package com.bw.diary.net.okhttputil.bean;

public class AboutUsBean extends BaseBean {

    public AboutusDTO aboutus;

    public static class AboutusDTO {

        public String aboutUsLink;
    }
}

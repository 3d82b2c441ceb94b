/*
 * Carries an access_token and an openid, the same two keys as WxLoginBean, on top of the BaseBean
 * fields.
 */
package com.bw.diary.net.okhttputil.bean;

public class WxLoginNoBindMobileBean extends BaseBean {

    public String access_token;
    public String openid;
}

/*
 * Holds a token response: the access and refresh tokens, the expires_in value, an openid, the
 * granted scopes and a unionid.
 */
package com.bw.diary.net.okhttputil.bean;

public class WxLoginBean {


    /**
     * expires_in : 7200
     * scope : snsapi_userinfo,snsapi_base,snsapi_login
     */

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    /**
     * One comma-separated string, so the sample value splits into three scopes.
     */
    public String scope;
    public String unionid;

}

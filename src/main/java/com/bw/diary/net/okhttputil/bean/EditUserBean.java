/*
 * Response whose nested avatar object holds one avatar string, plus BaseBean status.
 */
package com.bw.diary.net.okhttputil.bean;

public class EditUserBean extends BaseBean {

    public AvatarDTO avatar;

    public static class AvatarDTO {

        public String avatar;
    }
}

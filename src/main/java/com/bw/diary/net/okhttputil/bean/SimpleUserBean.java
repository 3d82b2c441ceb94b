package com.bw.diary.net.okhttputil.bean;

public class SimpleUserBean {

    public String avatar;
    public String name;
    public String target;
    /**
     * The codes are numbers but the field is a String; compare against "3", not 3.
     */
    public String userType;//type: 3-导师，1-服务助理 2-伴学导师， 1，伴学助理   4、伴学导师（陪伴星计划）

}

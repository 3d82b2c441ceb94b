/*
 * Plain holder pairing a group name with its rule value; DBHelperManager maps the group_agree
 * columns name and code onto these two fields.
 */
package com.bw.base.bean;

public class GroupAgreeBean {

    public  String gruopName;
    public  String agree;

    public String getGruopName() {
        return gruopName;
    }

    public void setGruopName(String gruopName) {
        this.gruopName = gruopName;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }
}

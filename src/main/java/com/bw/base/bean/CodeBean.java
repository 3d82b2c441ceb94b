/*
 * Serializable response holder carrying a generated code string with the result flag, status code
 * and error message.
 */
package com.bw.base.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {

    /**
     * result : true
     * code : 0
     * generate_code : 48385760
     * errormsg :
     */

    public boolean result;
    public int code;
    public String generate_code;
    public String errormsg;
}

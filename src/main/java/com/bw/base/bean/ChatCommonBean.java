/*
 * Serializable response holder for a list of chat entries, each with an id, text content and a
 * default flag, alongside the result flag, numeric code and error message.
 */
package com.bw.base.bean;

import java.io.Serializable;
import java.util.List;

public class ChatCommonBean implements Serializable {

    /**
     * result : true
     * code : 0
     * data : [{"id":"1584233948485","content":"12345678901234567890","is_default":true},{"id":"1584233973974","content":"6666666666666666666","is_default":true},{"id":"1584233990136","content":"999999999999999999999","is_default":true},{"id":"1584234011480","content":"5555555555555555555","is_default":true}]
     * errormsg :
     */

    public boolean result;
    public int code;
    public String errormsg;
    public List<Data> data;

    /**
     * One list entry; the field names mirror the response keys, including is_default.
     */
    public static class Data implements Serializable{
        /**
         * id : 1584233948485
         * content : 12345678901234567890
         * is_default : true
         */

        public String id;
        public String content;
        public boolean is_default;
    }

}

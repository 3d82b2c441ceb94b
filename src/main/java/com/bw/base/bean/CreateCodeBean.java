/*
 * Serializable response holder for a list of option groups. Each group has a title, a type key
 * and, when is_sub is true, a list of sub-options.
 */
package com.bw.base.bean;

import java.io.Serializable;
import java.util.List;

public class CreateCodeBean implements Serializable {

    /**
     * result : true
     * code : 0
     * data : [{"title":"黑名单","type":"blacklist","is_sub":false},{"title":"允许代理拨打(双向)","type":"permit_tel","is_sub":true,"sub":[{"name":"无","key":"no"},{"name":"线路通话","key":"sip"},{"name":"末位虚拟","key":"end_tel"},{"name":"全虚拟","key":"all_tel"}]}]
     * errormsg :
     */

    public boolean result;
    public int code;
    public String errormsg;
    public List<Data> data;

    /**
     * When is_sub is false the sample carries no sub key, so sub can stay null after parsing.
     */
    public static class Data implements Serializable {
        /**
         * title : 黑名单
         * type : blacklist
         * is_sub : false
         * sub : [{"name":"无","key":"no"},{"name":"线路通话","key":"sip"},{"name":"末位虚拟","key":"end_tel"},{"name":"全虚拟","key":"all_tel"}]
         */

        public String title;
        public String type;
        public boolean is_sub;
        public List<Sub> sub;
    }

    /**
     * One selectable sub-option: a display name paired with its key.
     */
    public static class Sub implements Serializable{
        /**
         * name : 无
         * key : no
         */

        public String name;
        public String key;
    }
}

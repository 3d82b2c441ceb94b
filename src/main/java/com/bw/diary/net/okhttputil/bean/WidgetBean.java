/*
 * Parses a list of decorative widgets with status fields. Each widget has a widget string, a
 * string id, a name and a mode, and all five sample entries share the same mode. The top-level
 * fields are bound through @SerializedName.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*
* 纹饰挂件
* */
public class WidgetBean implements Serializable {

    /**
     * code : 10000
     * errormsg : 操作成功
     * result : true
     * data : [{"widget":"","widget_id":"1","name":"枫叶","mode":"花叶系列"},{"widget":"","widget_id":"2","name":"雏菊","mode":"花叶系列"},{"widget":"","widget_id":"3","name":"铁花","mode":"花叶系列"},{"widget":"","widget_id":"4","name":"铁叶","mode":"花叶系列"},{"widget":"","widget_id":"5","name":"橙花","mode":"花叶系列"}]
     */

    @SerializedName("code")
    public int code;
    @SerializedName("errormsg")
    public String errormsg;
    @SerializedName("result")
    public boolean result;
    @SerializedName("data")
    public List<WidgetData> data;

    public static class WidgetData implements Serializable {
        /**
         * widget :
         * widget_id : 1
         * name : 枫叶
         * mode : 花叶系列
         */

        public String widget;
        /**
         * A string ("1" to "5" in the sample), so compare it with equals and not with an int.
         */
        public String widget_id;
        public String name;
        public String mode;

    }
}

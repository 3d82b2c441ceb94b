/*
 * Serializable reply holding code, errormsg and restult, with a nested Data that carries fentext
 * and imageLink.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;

public class EvaResultBean  implements Serializable {

   public int code;
    public String errormsg;
    public boolean restult;
    public Data data;

    public static class Data implements Serializable {
        public String fentext;
        public String imageLink;

    }


}

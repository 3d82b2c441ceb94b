/*
 * Gathers the fields of a letter to submit: content, letter id, receiver id, stamp id and tags.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmailSubmitBean implements Serializable {

    public String content;
    public String letterId;
    public String receiverId;
    public String stampId;
    /**
     * tags starts as an empty ArrayList, so tags can be added to a new instance without a null
     * check.
     */
    public List<String> tags = new ArrayList<>();
}

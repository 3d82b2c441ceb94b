/*
 * Wraps one string list, which the getter returns directly, so callers share it.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class FieldBean {

    private List<String> fields;

    public List<String> getFields() {
        return fields;
    }
}

// Stand-in for Easemob's com.hyphenate.chat.EMCustomMessageBody: a replacement written for this project.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * setParams and copy() each store a new params map, so bodies never share one.
 */
public class EMCustomMessageBody extends EMMessageBody {
    private final String event;
    private Map<String, String> params = new HashMap<>();

    public EMCustomMessageBody(String event) {
        this.event = event;
    }

    public String event() {
        return event;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    EMMessageBody copy() {
        EMCustomMessageBody body = (EMCustomMessageBody) super.copy();
        body.params = new HashMap<>(params);
        return body;
    }

    @Override
    public String toString() {
        return "custom:\"" + event + "\" " + params;
    }
}

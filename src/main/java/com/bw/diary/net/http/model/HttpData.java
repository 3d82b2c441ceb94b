/*
 * Holds only a reply's message text, read through getMessage.
 */
package com.bw.diary.net.http.model;

public class HttpData {

    private String message;

    public String getMessage() {
        return message;
    }
}

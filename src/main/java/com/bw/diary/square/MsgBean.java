/*
 * Holds a reply made of a result flag and one count for each of three kinds: followed, interaction
 * and notice. It has only getters, so the values come from whatever deserializes the reply.
 */
package com.bw.diary.square;

public class MsgBean {

    private boolean result;
    private int num_followed;
    private int num_interaction;
    private int num_notice;

    public boolean isResult() {
        return result;
    }

    public int getNum_followed() {
        return num_followed;
    }

    public int getNum_interaction() {
        return num_interaction;
    }

    public int getNum_notice() {
        return num_notice;
    }
}

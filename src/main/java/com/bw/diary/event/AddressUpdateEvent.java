/*
 * Holds a single address identifier string, stored unchanged by the constructor.
 */
package com.bw.diary.event;

public class AddressUpdateEvent {
    public String aid;

    public AddressUpdateEvent(String aid) {
        this.aid = aid;
    }
}

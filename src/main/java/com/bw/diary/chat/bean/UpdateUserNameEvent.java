/*
 * Event object pairing a userid with a name, both set by the constructor.
 */
package com.bw.diary.chat.bean;

public class UpdateUserNameEvent {
    public String  userid;
    public String  name;

    public UpdateUserNameEvent(String userid, String name) {
        this.userid = userid;
        this.name = name;
    }
}

// Stand-in for Easemob's com.hyphenate.chat.EMMessageBody: a replacement written for this project.
package com.hyphenate.chat;

public abstract class EMMessageBody implements Cloneable {

    /** Each account keeps its own copy of a delivered message, body included. */
    EMMessageBody copy() {
        try {
            return (EMMessageBody) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

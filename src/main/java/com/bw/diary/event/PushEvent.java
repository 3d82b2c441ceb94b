/*
 * Groups five values taken from a broadcast: an integer type plus name, group id, remind and
 * template id strings.
 */
package com.bw.diary.event;

/**
 * 截取广播参数
 */
public class PushEvent {
    public int type;
    public String name;
    public String groupId;
    public String remind;
    public String templateId;

    /**
     * Arguments are stored as given and in this order, with nulls accepted.
     */
    public PushEvent(int type, String name, String groupId, String remind,String templateId) {
        this.type = type;
        this.name = name;
        this.groupId = groupId;
        this.remind = remind;
        this.templateId = templateId;
    }
}

/*
 * Carries two public booleans, both set by the constructor without checks and writable afterwards.
 */
package com.bw.diary.event;

/**
 * 邮箱停靠状态
 */
public class EmailDockStateEvent {
    //True（我方-系统）False（用户）
    public boolean inPort;
    //True open,False close
    public boolean dockState;

    public EmailDockStateEvent(boolean inPort, boolean dockState) {
        this.inPort = inPort;
        this.dockState = dockState;
    }
}

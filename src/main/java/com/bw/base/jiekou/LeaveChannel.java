/*
 * Single-method callback that receives one string argument named uuid.
 */
package com.bw.base.jiekou;

/*
 * 离开频道
 * */
public interface LeaveChannel {
    void leave(String uuid);
}

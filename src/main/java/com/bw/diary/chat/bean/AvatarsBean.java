/*
 * Wraps a single list of avatar strings in the public field avatars.
 */
package com.bw.diary.chat.bean;

import java.util.List;

public class AvatarsBean {

    public List<String> avatars;
}

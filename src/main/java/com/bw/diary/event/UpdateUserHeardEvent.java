/*
 * Holds an avatar string and an avatar name, both stored unchanged by the constructor, nulls
 * included.
 */
package com.bw.diary.event;

/**
 * @describe 更新用户头像和昵称
 *
 */
public class UpdateUserHeardEvent {


    public String avatar;
    public String avatarName;

    public UpdateUserHeardEvent(String avatar, String avatarName) {
        this.avatar = avatar;
        this.avatarName = avatarName;
    }
}

// Stand-in for Easemob's com.hyphenate.chat.EMUserInfo: a replacement written for this project.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the profile fields of one account. copy gives the manager separate objects to store and
 * return. toString renders the fields as JSON, leaving out null ones, and falls back to the
 * userId.
 */
public class EMUserInfo {
    public enum EMUserInfoType { NICKNAME, AVATAR_URL, EMAIL, PHONE, GENDER, SIGN, BIRTH, EXT }

    private String userId;
    private String nickname;
    private String avatarUrl;
    private String phoneNumber;
    private String ext;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    EMUserInfo copy() {
        EMUserInfo c = new EMUserInfo();
        c.userId = userId;
        c.nickname = nickname;
        c.avatarUrl = avatarUrl;
        c.phoneNumber = phoneNumber;
        c.ext = ext;
        return c;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("userId", userId).put("nickname", nickname).put("avatarurl", avatarUrl)
                    .put("phone", phoneNumber).put("ext", ext).toString();
        } catch (JSONException e) {
            return String.valueOf(userId);
        }
    }
}

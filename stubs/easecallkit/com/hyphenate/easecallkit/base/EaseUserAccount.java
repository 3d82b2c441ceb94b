// Stand-in for EaseCallKit's EaseUserAccount (an RTC uid and its IM user): a replacement written for this project.
package com.hyphenate.easecallkit.base;

public class EaseUserAccount {
    private final int uid;
    private final String userName;

    public EaseUserAccount(int uid, String userName) {
        this.uid = uid;
        this.userName = userName;
    }
}

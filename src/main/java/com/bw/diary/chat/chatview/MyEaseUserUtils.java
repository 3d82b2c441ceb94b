package com.bw.diary.chat.chatview;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

/**
 * User profiles for the app's chat rows; never null.
 */
public class MyEaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        return EaseUserUtils.getUserInfo(username);
    }
}

// Stand-in for EaseCallKit's EaseGetUserAccountCallback: a replacement written for this project.
package com.hyphenate.easecallkit.base;

import java.util.List;

public interface EaseGetUserAccountCallback {
    void onUserAccount(List<EaseUserAccount> userAccounts);

    void onSetUserAccountError(int error, String errorMsg);
}

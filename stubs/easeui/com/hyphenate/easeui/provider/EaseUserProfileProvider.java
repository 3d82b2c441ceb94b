// Stand-in for EaseIMKit's EaseUserProfileProvider: a replacement written for this project.
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}

package com.bw.diary.other;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Permission request callback; callers give onGranted and may extend onDenied.
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // The callers show their own hint.
    }
}

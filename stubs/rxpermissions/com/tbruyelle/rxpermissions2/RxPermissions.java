/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), a replacement written for this
 * project. The app only creates one for a fragment; requests go through XXPermissions.
 */
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

public class RxPermissions {

    private final Fragment mFragment;

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }
}

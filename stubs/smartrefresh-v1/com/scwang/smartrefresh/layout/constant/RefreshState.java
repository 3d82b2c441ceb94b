/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), a replacement written for this
 * project.
 */
package com.scwang.smartrefresh.layout.constant;

/** The states a SmartRefreshLayout passes through. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}

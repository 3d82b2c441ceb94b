/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), a replacement written for this
 * project.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}

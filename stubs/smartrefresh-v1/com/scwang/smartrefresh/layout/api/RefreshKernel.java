/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), a replacement written for this
 * project: the layout side handed to a header in onInitialized.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}

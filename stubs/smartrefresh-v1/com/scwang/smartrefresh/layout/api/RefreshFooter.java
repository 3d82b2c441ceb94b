/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), a replacement written for this
 * project.
 */
package com.scwang.smartrefresh.layout.api;

/** A view shown below the content while pulling up to load more. */
public interface RefreshFooter extends RefreshInternal {
}

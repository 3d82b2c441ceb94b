/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), a replacement written for this
 * project.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the header of every layout that has none of its own. */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}

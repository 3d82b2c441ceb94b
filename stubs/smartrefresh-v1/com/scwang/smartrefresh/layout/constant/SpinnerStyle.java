/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), a replacement written for this
 * project.
 */
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves: Translate follows the content. */
public enum SpinnerStyle {
    Translate
}

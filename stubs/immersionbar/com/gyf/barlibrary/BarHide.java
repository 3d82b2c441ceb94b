/*
 * Stand-in for ImmersionBar 2.x's BarHide (com.gyf.barlibrary), a replacement written for this
 * project: which system bars to hide.
 */
package com.gyf.barlibrary;

public enum BarHide {
    FLAG_SHOW_BAR,
    FLAG_HIDE_BAR
}

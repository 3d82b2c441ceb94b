package com.bw.diary.widget;

/**
 * RecyclerView helper; AllHelpHomeFragment only declares a field of it and calls nothing on it.
 */
public class RecyclerViewUtil {
}

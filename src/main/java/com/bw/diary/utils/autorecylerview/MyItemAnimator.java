package com.bw.diary.utils.autorecylerview;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The item animator of the auto-scrolling list: rows fade in and move as in DefaultItemAnimator,
 * with the durations AutoPollAdapter sets.
 */
public class MyItemAnimator extends DefaultItemAnimator {

    public MyItemAnimator(RecyclerView recyclerView) {
    }
}

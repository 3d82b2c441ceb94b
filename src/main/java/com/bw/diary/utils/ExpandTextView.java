package com.bw.diary.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.bw.diary.widget.ExpandableTextView;

/**
 * The comment text of the comment list: the folding text view under the name the list uses.
 */
public class ExpandTextView extends ExpandableTextView {

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Text view that switches between four end-ellipsized lines and its full text on each tap, then
 * reports the new state to an optional listener.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开收起的文本: shows at most four lines (ending in "…") until tapped, then all of it; a tap
 * folds it again. The listener hears each change.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    /**
     * False while folded, which matches the four-line limit set in the constructor.
     */
    private boolean mExpanded;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // The toggle is the view's own click listener, so a later setOnClickListener call replaces
        // it and taps stop folding; Integer.MAX_VALUE lifts the line limit before the listener
        // hears of it.
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (mListener != null) {
                mListener.onExpandStateChanged(this, mExpanded);
            }
        });
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}

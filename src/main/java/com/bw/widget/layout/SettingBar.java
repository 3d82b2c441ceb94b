/*
 * Lays out a settings row as a FrameLayout holding two single-line texts of 15 sp, one pinned to
 * the start and one to the end, both centred vertically. The constructor sets a default side
 * padding and minimum height, then fills the texts from android:text and android:hint; the chained
 * setters replace them later.
 */
package com.bw.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 设置条: a row with a title on the left and a value on the right. In XML the left text is
 * android:text and the right text android:hint; child views may be added as to a FrameLayout.
 */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 15 dp in px; at density 2 this gives 30 px side padding and a 90 px minimum height. The
        // padding is applied only when neither side has any, so padding set in XML wins.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        setMinimumHeight(padding * 3);
        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 0xFF333333);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 0xFF999999);
        // Index 0 reads android:text and index 1 android:hint, in the order of this array; an
        // absent attribute yields null and leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        mLeftView.setText(a.getText(0));
        mRightView.setText(a.getText(1));
        a.recycle();
    }

    private TextView addText(int gravity, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(color);
        view.setSingleLine();
        // Each text is placed only by its FrameLayout gravity, so the two are measured
        // independently of each other.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }
}

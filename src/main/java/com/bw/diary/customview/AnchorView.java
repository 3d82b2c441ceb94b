/*
 * Builds the consultant's 个人简介 block in code. It is a vertical LinearLayout with a bold 16sp
 * heading and a 14sp grey body TextView, padded 15dp on every side. setBean only replaces the body
 * text with the intro from the bean's data, so calling it again refreshes the block.
 */
package com.bw.diary.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;

/**
 * 个人简介 section of the consultant page: the heading and the consultant's introduction.
 */
public class AnchorView extends LinearLayout {

    private final TextView tvContent;

    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView tvAnchor = new TextView(context);
        tvAnchor.setText("个人简介");
        tvAnchor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvAnchor.setTextColor(0xFF333333);
        tvAnchor.setTypeface(Typeface.DEFAULT_BOLD);
        addView(tvAnchor);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(0xFF666666);
        tvContent.setLineSpacing(0, 1.3f);
        // Half the outer padding, with integer division, separates the body from the heading.
        tvContent.setPadding(0, padding / 2, 0, 0);
        addView(tvContent);
    }

    /** consultBean and its data must be non-null. */
    public void setBean(ConsultantDetailBean consultBean) {
        // A null intro leaves the body empty.
        tvContent.setText(consultBean.getData().getIntro());
    }
}

/*
 * Draws each String item of a ScrollPickerView, scaling size, colour and alpha by closeness. The
 * one Paint is shared by every item, so each draw sets all three before drawing.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 文字滚动选择器: the middle item is drawn large in the selected colour, the others smaller and
 * fainter in the normal colour.
 */
public class StringScrollPicker extends ScrollPickerView<String> {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mScaledDensity;
    private int mSelectedColor = 0xFFFFFFFF;
    private int mNormalColor = 0xFFFFFFFF;

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, String item, float top, float height, float closeness) {
        // Size grows linearly in sp, from 14sp at closeness 0 to 18sp at 1, then is scaled by the
        // display's font density.
        mPaint.setTextSize((14 + 4 * closeness) * mScaledDensity);
        mPaint.setColor(closeness > 0.5f ? mSelectedColor : mNormalColor);
        // Scales the chosen colour's own alpha: closeness 1 keeps it all and 0 keeps 40%, so 0xFF
        // becomes 102.
        mPaint.setAlpha((int) (Color.alpha(mPaint.getColor()) * (0.4f + 0.6f * closeness)));
        // Ascent is negative, so subtracting half of descent+ascent moves the baseline down and
        // centres the glyphs in the slot.
        float baseline = top + height / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(item, getWidth() / 2f, baseline, mPaint);
    }
}

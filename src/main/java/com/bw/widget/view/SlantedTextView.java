/*
 * Draws a diagonal band across the top-right square of the view and the text rotated 45 degrees
 * along it. TextView's own drawing is replaced, since super.onDraw is never called.
 */
package com.bw.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 斜角标签: a red band across the view's top right corner with the text written along it.
 */
public class SlantedTextView extends AppCompatTextView {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBandPaint.setColor(0xFFFF4444);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // The band lives in the largest square at the top-right corner and is a third of its side;
        // for a 90 × 60 view the square side is 60, the band 20, and the shape runs (30,0),
        // (50,0), (90,40), (90,60).
        float size = Math.min(w, getHeight());
        float band = size / 3;
        mPath.reset();
        mPath.moveTo(w - size, 0);
        mPath.lineTo(w - size + band, 0);
        mPath.lineTo(w, size - band);
        mPath.lineTo(w, size);
        mPath.close();
        canvas.drawPath(mPath, mBandPaint);
        // Text height follows the band, 60% of its width, so it fits at any view size.
        mTextPaint.setTextSize(band * 0.6f);
        canvas.save();
        canvas.rotate(45, w - size / 2, size / 2);
        // The square's centre lies on the band's outer edge, so after the 45° turn the band's
        // middle line is band / (2√2) above that centre; subtracting half of ascent plus descent
        // centres the glyphs vertically on that line.
        float baseline = size / 2 - band / (2 * (float) Math.sqrt(2)) - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(getText()), w - size / 2, baseline, mTextPaint);
        canvas.restore();
    }
}

/*
 * Draws a black dot of radius 5 pixels over the standard SeekBar, at the horizontal position
 * matching the current progress.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class NodeSeekBar extends SeekBar {
    private Paint dotPaint;
    private int dotRadius;

    public NodeSeekBar(Context context) {
        super(context);
        init();
    }

    public NodeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NodeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xFF000000);
        dotRadius = 5;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int progress = getProgress();
        int max = getMax();
        // Progress as a share of the whole view width, padding included; example: progress 30, max
        // 100 and width 500 give x = 150.
        int thumbPos = (int) (((float) progress / max) * getWidth());

        int x = thumbPos;

        // The dot sits on the view's vertical centre.
        float y = getHeight() / 2f;


        canvas.drawCircle(x, y, dotRadius, dotPaint);
    }
}

/*
 * Animates floating hearts. Each click adds a Heart with a random sideways drift and colour, and
 * starts a 2-second ValueAnimator that moves its progress from 0 to 1 and redraws. onDraw works
 * out each heart's position and fade from progress alone. A heart leaves the list when its
 * progress reaches 1.
 */
package com.bw.diary.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘心: each tap sends a heart up from the bottom of the view, drifting sideways and fading out.
 */
public class FlyHeartView extends View {

    private static final int[] COLORS = {0xFFFF6B81, 0xFFFFA502, 0xFF9C8CFF, 0xFF2ED573};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Random mRandom = new Random();
    private final List<Heart> mHearts = new ArrayList<>();

    public FlyHeartView(Context context) {
        this(context, null);
    }

    public FlyHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps reach performClick, which creates the hearts.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        Heart heart = new Heart();
        // Drift falls between -1 and 1: a negative drift goes left, a positive drift goes right.
        heart.drift = (mRandom.nextFloat() - 0.5f) * 2;
        heart.color = COLORS[mRandom.nextInt(COLORS.length)];
        mHearts.add(heart);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(2000);
        animator.addUpdateListener(animation -> {
            heart.progress = (float) animation.getAnimatedValue();
            if (heart.progress >= 1) {
                mHearts.remove(heart);
            }
            invalidate();
        });
        animator.start();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On a 300x600 view, size is 50. At progress 0.5 with drift 1, a heart sits at x 200 and y
        // 300, at half alpha.
        float size = Math.min(getWidth(), getHeight()) / 6f;
        for (Heart heart : mHearts) {
            float x = getWidth() / 2f + heart.drift * getWidth() / 3f * heart.progress;
            float y = getHeight() - size - (getHeight() - size * 2) * heart.progress;
            mPaint.setColor(heart.color);
            mPaint.setAlpha((int) (255 * (1 - heart.progress)));
            mPath.reset();
            mPath.moveTo(x, y + size / 2);
            // Two cubic curves go from the bottom point up to the notch at y - size/2, first the
            // left lobe, then the right.
            mPath.cubicTo(x - size, y - size / 3, x - size / 2, y - size, x, y - size / 2);
            mPath.cubicTo(x + size / 2, y - size, x + size, y - size / 3, x, y + size / 2);
            canvas.drawPath(mPath, mPaint);
        }
    }

    private static final class Heart {
        float progress;
        float drift;
        int color;
    }
}

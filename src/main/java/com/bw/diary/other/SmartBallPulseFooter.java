/*
 * A looping animator drives a phase from 0 to 1 every 900 ms, and each update stores the phase and
 * redraws. dispatchDraw turns the phase into the sizes of three dots, each offset by a third of a
 * cycle. The refresh layout starts the loop when loading begins and stops it in onFinish, which
 * also resets the dots to full size.
 */
package com.bw.diary.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's default load-more footer: three dots that pulse one after another while loading.
 */
public final class SmartBallPulseFooter extends SimpleComponent implements RefreshFooter {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1);
    private float mPhase;

    public SmartBallPulseFooter(Context context) {
        super(context, null, 0);
        mDensity = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setMinimumHeight((int) (60 * mDensity));
        mPaint.setColor(0xFFAAAAAA);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height the parent offers and always measures 60 dp tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (60 * mDensity), MeasureSpec.EXACTLY));
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        mAnimator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mAnimator.cancel();
        mPhase = 0;
        invalidate();
        // Zero asks the layout to close the footer without extra delay.
        return 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float gap = 12 * mDensity;
        float radius = 4 * mDensity;
        for (int i = 0; i < 3; i++) {
            float phase = (mPhase + i / 3f) % 1f;
            // Scale runs 1 → 0.5 → 1 over one cycle. At mPhase 0 the dots get phases 0, 1/3 and
            // 2/3, giving scales 1, 0.67 and 0.67; when the animator is stopped, every dot is full
            // size.
            float scale = mAnimator.isRunning() ? 0.5f + 0.5f * Math.abs(phase * 2 - 1) : 1f;
            // The dots sit 18 dp apart (12 dp × 1.5) around the centre, each with a 4 dp radius
            // before scaling.
            canvas.drawCircle(getWidth() / 2f + (i - 1) * gap * 1.5f, getHeight() / 2f, radius * scale, mPaint);
        }
    }
}

/*
 * Adds zoom and pan to an image view once enable() has been called; before that, touches go
 * straight to the image view. After enabling, each touch feeds a pinch detector and a gesture
 * detector. Pinch and double tap both go through zoom, which clamps the target scale to 1–4 and
 * applies only the ratio to the current scale on the shared mMatrix. Scrolls translate that same
 * matrix, but only while zoomed in.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture that can be zoomed once enabled: pinch to zoom (1x to 4x), drag to move, double tap to
 * switch between 1x and 2x.
 */
public class PhotoView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mEnabled;
    /**
     * Scale that zoom has applied on top of the matrix copied in enable(); it starts at 1 and zoom
     * keeps it within 1 to 4.
     */
    private float mScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, otherwise it goes to 2, centred on the tap
                // point.
                zoom(mScale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed in, so at 1x a drag moves nothing.
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        if (!mEnabled) {
            mEnabled = true;
            // Starts from the matrix the current scale type produced, so switching to MATRIX keeps
            // the picture where it was shown.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(mMatrix);
        }
    }

    private void zoom(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(4f, scale));
        // postScale takes the ratio, not the target. From 2x to a target of 3x it scales by 1.5
        // around the focus; a pinch asking for 5x at 4x is clamped to 4 and scales by 1, so
        // nothing moves.
        mMatrix.postScale(scale / mScale, scale / mScale, focusX, focusY);
        mScale = scale;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consumes the stream while zoomed in. At 1x it falls back to the image view's own
        // handling but still claims ACTION_DOWN, so the detectors receive the moves and ups that
        // follow it.
        return mScale > 1f || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}

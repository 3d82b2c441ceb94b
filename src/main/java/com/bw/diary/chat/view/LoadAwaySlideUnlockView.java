/*
 * Slide-to-confirm control drawn entirely in onDraw: a pill-shaped track, centred text and a knob
 * whose offset from the left end is knobX. onTouchEvent starts a drag only when the press lands at
 * or left of the knob, and it moves knobX with the finger. On release or cancel the knob snaps
 * back to zero, and the UnlockListener is called only if the knob had reached the right end.
 */
package com.bw.diary.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to confirm: a rounded track with a text and a round knob. Dragging the knob to the right
 * end calls the UnlockListener; let go earlier, it goes back to the start.
 */
public class LoadAwaySlideUnlockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";
    /**
     * Offset of the knob's centre from its start position r. It is 0 at rest and goes up to width
     * - 2r.
     */
    private float knobX;
    private boolean dragging;
    private UnlockListener unlockListener;

    public interface UnlockListener {
        void onLoadAwayUnlock();
    }

    public LoadAwaySlideUnlockView(Context context) {
        this(context, null);
    }

    public LoadAwaySlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is 48dp. Half the final height is the radius of both the track ends and
        // the knob.
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.GRAY);
        // ascent is negative, so subtracting half of descent + ascent from r puts the middle of
        // the text on the track's centre line.
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, r - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.parseColor("#31C5CA"));
        canvas.drawCircle(r + knobX, r, r * 0.85f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Knob travel: with width 300 and height 48, r is 24 and max is 252, so the knob centre
        // runs from 24 to 276.
        float max = getWidth() - 2 * radius();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here drops the rest of the gesture, so a press to the right of
                // the knob never moves it.
                dragging = event.getX() <= knobX + 2 * radius();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Centres the knob under the finger, clamped to the track. A finger at x 280
                    // gives 256, which is clamped to 252.
                    knobX = Math.max(0, Math.min(max, event.getX() - radius()));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // This is read before the reset below. A cancel with the knob at max also counts
                // as unlocking.
                boolean unlocked = dragging && knobX >= max;
                dragging = false;
                knobX = 0;
                invalidate();
                if (unlocked && unlockListener != null) {
                    unlockListener.onLoadAwayUnlock();
                }
                return true;
            default:
                return false;
        }
    }
}

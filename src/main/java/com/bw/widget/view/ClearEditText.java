/*
 * Draws a clear button as a grey cross inside extra right padding of an EditText and handles taps
 * on it. Both the text watcher and focus changes call updateClear, which sets mShowClear only
 * while the field is focused and not empty. onDraw and onTouchEvent both read that flag, so the
 * cross neither shows nor reacts in any other state.
 */
package com.bw.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框: while it has focus and text, a cross is drawn at its right end; tapping the
 * cross empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16 dp in px, the unit for the stroke (one eighth), the reserved padding (1.5 times) and the
     * cross's position and arm length.
     */
    private final float mSize;
    private boolean mShowClear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSize = 16 * getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFBBBBBB);
        mPaint.setStrokeWidth(mSize / 8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Reserves 1.5 × mSize on the right so text never runs under the cross; at density 3,
        // mSize is 48 and 72 px are added.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (mSize * 1.5f), getPaddingBottom());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        // Recomputed after every text edit and focus change, then redrawn so the cross appears or
        // disappears at once.
        mShowClear = isFocused() && length() > 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowClear) {
            return;
        }
        // Scroll offsets are added because the canvas scrolls with the text; the centre sits 0.75
        // × mSize into the reserved strip, its middle, and each arm reaches mSize / 4 from there.
        float cx = getScrollX() + getWidth() - getPaddingRight() + mSize * 0.75f;
        float cy = getScrollY() + getHeight() / 2f;
        float half = mSize / 4;
        canvas.drawLine(cx - half, cy - half, cx + half, cy + half, mPaint);
        canvas.drawLine(cx - half, cy + half, cx + half, cy - half, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch in the right padding counts, not just the cross itself; every event of that
        // gesture is consumed so it does not move the cursor, and the text is cleared only on
        // release.
        if (mShowClear && event.getX() > getWidth() - getPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

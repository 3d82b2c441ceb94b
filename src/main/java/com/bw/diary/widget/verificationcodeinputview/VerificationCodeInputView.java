/*
 * An EditText that hides its own text and draws four boxes, one digit per box, highlighting the
 * next box to fill while focused. A length filter limits input to four digits. A text watcher
 * redraws and notifies the listener on every change.
 */
package com.bw.diary.widget.verificationcodeinputview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框: four boxes for the digits of the SMS code. Every change is reported by onInput,
 * the fourth digit by onComplete with the whole code.
 */
public class VerificationCodeInputView extends AppCompatEditText {

    private static final int LENGTH = 4;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private OnInputListener mListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // The default background and cursor are turned off, since the boxes drawn in onDraw take
        // their place.
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text at four digits or fewer, so the completion check only needs
        // equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(0xFF333333);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (mListener == null) {
                    return;
                }
                // Fires for deletions and for clearCode too, since setText("") passes through this
                // watcher.
                mListener.onInput();
                if (s.length() == LENGTH) {
                    mListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public void clearCode() {
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for 64dp per box and 56dp of height; resolveSize lets an exact or smaller parent
        // size win.
        int width = resolveSize((int) (LENGTH * 64 * mDensity), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (56 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text never appears; the text is read
        // only to draw the digits.
        String code = getText() == null ? "" : getText().toString();
        float gap = 12 * mDensity;
        // The box side is the smaller of an even share of the width after three 12dp gaps and the
        // height less two stroke widths: at density 1 and 300×56 px, min((300-36)/4 = 66, 54) =
        // 54.
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - mDensity * 2);
        // Centres the row: with the numbers above, (300 - 216 - 36)/2 = 24 px on each side.
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2f;
        float top = (getHeight() - size) / 2f;
        for (int i = 0; i < LENGTH; i++) {
            mRect.set(left, top, left + size, top + size);
            // The box at index code.length is the next to fill; with four digits entered no box is
            // highlighted.
            mBoxPaint.setColor(i == code.length() && isFocused() ? 0xFF9C8CFF : 0xFFCCCCCC);
            canvas.drawRoundRect(mRect, 6 * mDensity, 6 * mDensity, mBoxPaint);
            if (i < code.length()) {
                // Centres each digit vertically in its box, ascent being negative.
                float baseline = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                canvas.drawText(code.substring(i, i + 1), mRect.centerX(), baseline, mTextPaint);
            }
            left += size + gap;
        }
    }

    public interface OnInputListener {

        void onComplete(String content);

        void onInput();
    }
}

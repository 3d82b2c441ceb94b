/*
 * Edit text whose internal span and cursor hooks clamp offsets to the current text length before
 * applying them.
 */
package com.bw.diary.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 重写该类来接管文本格式信息以及光标位置，将其限制在文本长度范围内
 */
public class SuggestionEditText extends EditText {
    public SuggestionEditText(Context context) {
        super(context);
    }

    public SuggestionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuggestionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setSpan_internal(Object span, int start, int end, int flags) {
        // Only the end is clamped and start passes through unchanged, so a span requested over
        // 3-12 on 8 characters becomes 3-8.
        getText().setSpan(span, start, Math.min(end, getText().length()), flags);
    }

    @Override
    protected void setCursorPosition_internal(int start, int end) {
        // Both ends are clamped separately, so with 5 characters a request for 7-9 becomes a caret
        // at 5.
        Selection.setSelection(getText(), Math.min(start, getText().length()),
                Math.min(end, getText().length()));
    }

}

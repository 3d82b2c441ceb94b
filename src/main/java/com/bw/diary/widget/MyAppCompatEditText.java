package com.bw.diary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 支持表情的输入框: an emoji goes in as its text ("[desc]") with the emoji drawable shown over it,
 * so the text still holds the token and a delete can remove it as one piece.
 */
public class MyAppCompatEditText extends AppCompatEditText {

    public MyAppCompatEditText(Context context) {
        super(context);
    }

    public MyAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts text at the cursor (replacing a selection), drawn as the drawable resId sized to
     * the line height; a missing drawable leaves the plain text.
     */
    public void insertDrawable(String text, int resId) {
        SpannableString span = new SpannableString(text);
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            int size = (int) (getTextSize() * 1.3f);
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = getEditableText();
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), span);
    }
}
